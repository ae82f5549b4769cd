/*
 * Shows the selectable servers in a vertical RecyclerView and passes the tapped one back through
 * shared state. onCreate puts Server.SMART_SERVER first and then whatever
 * ServerManager.parseConfigList returns. The adapter inflates one item_server row per entry and
 * fills it with that server's icon and name. A tap writes the ServerConfig into
 * Server.CURRENT_SERVER before it sets the result and finishes. The result carries no data Intent,
 * so the choice exists only in that static field.
 */
package com.galrero.world.free.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrero.world.free.R
import com.galrero.world.free.logic.model.Server
import com.galrero.world.free.logic.model.ServerConfig
import com.galrero.world.free.logic.model.ServerManager

/**
 * Lists the smart server and the remote config's servers; a tap makes that server the current one
 * and returns RESULT_OK.
 */
class ServerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server)
        // orEmpty treats a null list as no extra rows, so an unreadable remote config still leaves
        // the smart server as the single row.
        val servers = listOf(Server.SMART_SERVER) + ServerManager.parseConfigList().orEmpty()
        findViewById<RecyclerView>(R.id.server_list).apply {
            layoutManager = LinearLayoutManager(this@ServerActivity)
            adapter = ServerAdapter(servers)
        }
    }

    private inner class ServerAdapter(val servers: List<ServerConfig>) : RecyclerView.Adapter<ServerAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false))

        override fun getItemCount() = servers.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val server = servers[position]
            holder.itemView.findViewById<ImageView>(R.id.server_icon).setImageResource(server.getIcon())
            holder.itemView.findViewById<TextView>(R.id.server_name).text = server.name
            holder.itemView.setOnClickListener {
                Server.CURRENT_SERVER = server
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
