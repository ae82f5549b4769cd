/*
 * Runs the connect and disconnect flow of a Shadowsocks VPN screen and publishes its progress
 * through LiveData. connect first checks for an active network. Within a 15-second window it then
 * pings the candidate servers, picks a random reachable one and saves it as a Profile whose id
 * goes into DataStore, while a progress animation runs. Only after that does it start the service
 * through Core. disConnect waits briefly and then stops the service. Service callbacks arrive
 * through ShadowsocksConnection.Callback, where stateChanged publishes Connected or Stopped and
 * drives an elapsed-time ticker.
 */
package com.galrero.world.free.logic.app

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.net.ConnectivityManager
import android.util.Base64
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.BaseService.State.Connected
import com.github.shadowsocks.bg.BaseService.State.Connecting
import com.github.shadowsocks.bg.BaseService.State.Stopped
import com.github.shadowsocks.bg.BaseService.State.Stopping
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.preference.DataStore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.galrero.world.free.logic.common.BaseViewModel
import com.galrero.world.free.logic.model.Connect
import com.galrero.world.free.logic.model.Constant
import com.galrero.world.free.logic.model.Server
import com.galrero.world.free.logic.model.ServerConfig
import com.galrero.world.free.logic.model.ServerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import timber.log.Timber
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.sql.SQLException
import java.util.Collections
import java.util.Locale
import kotlin.math.max
import kotlin.text.Charsets

class MainViewModel : BaseViewModel(), ShadowsocksConnection.Callback {

    /**
     * connect and disConnect set this to Connecting or Stopping; only stateChanged sets Connected
     * or Stopped.
     */
    val currentState = MutableLiveData<BaseService.State>()

    // -1 表示没有网络
    val errorCode = MutableLiveData<Int>()

    /**
     * Elapsed connection time as HH:MM:SS, so 3725 seconds shows as 01:02:05.
     */
    val connectTime = MutableLiveData<String>()

    // <是否连接，进度条数值>
    val connectProgress = MutableLiveData<Pair<Boolean, Int>>()

    /**
     * onCleared disconnects it through the context held in contextRef, then clears that reference.
     */
    val connection = ShadowsocksConnection()
    var contextRef: WeakReference<Context>? = null
    /**
     * startAnim cancels this before storing a new animator, so only one progress animation runs at
     * a time.
     */
    var progressAnim: Animator? = null
    private var timeJob: Job? = null
    /**
     * Connected does not reset this count, so only a Stopped state between connections starts it
     * again from zero.
     */
    private var timeSecond = 0
    private var chooseServer: ServerConfig? = null

    // ping 候选服务器，随机选一个可用的并保存为当前配置；成功返回 1，失败返回 -2
    private suspend fun checkHost(): Int {
        // In smart mode every parsed config is pinged; otherwise only the current server is.
        val hosts = if (Server.CURRENT_SERVER == Server.SMART_SERVER) {
            ServerManager.parseConfigList()
        } else listOf(Server.CURRENT_SERVER)
        // A null or empty candidate list gives -2 without pinging.
        if (hosts.isNullOrEmpty()) return -2

        // Synchronized because the pings run as parallel child coroutines that all add to this
        // list.
        val list = Collections.synchronizedList(mutableListOf<ServerConfig>())
        // coroutineScope returns only after every ping child has finished.
        coroutineScope {
            hosts.forEach {
                launch {
                    Timber.e("start ping ${it.address}")
                    // Sends three packets with an overall deadline of 2.2 seconds.
                    val process = Runtime.getRuntime().exec("ping -c 3 -w 2.2 ${it.address}")
                    val buffer = BufferedReader(InputStreamReader(process.inputStream))
                    var line = buffer.readLine()
                    val ms = try {
                        var ms = Int.MAX_VALUE
                        while (line != null) {
                            if (line.contains("avg")) {
                                // On a summary such as "rtt min/avg/max/mdev = 10.1/20.5/30.2/4.0
                                // ms", the first slash at or after index 20 comes just before the
                                // average, so the substring up to the next dot yields 20.
                                val i = line.indexOf("/", 20)
                                ms = line.substring(i + 1, line.indexOf(".", i)).toInt()
                            }
                            line = buffer.readLine()
                        }
                        ms
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Int.MAX_VALUE
                    }
                    buffer.close()
                    process.destroy()
                    Timber.e("end ping ${it.address}")
                    // Servers whose average is between 0 and 2200 ms are kept; a parse failure or
                    // a missing summary leaves Int.MAX_VALUE, which drops the server.
                    if (ms in 0..2200) list.add(it)
                }
            }
        }

        if (list.isEmpty()) return -2
        // Any reachable server may be chosen, not necessarily the fastest.
        val c = list.random()
        Timber.e("ping success choose ${c.address}")

        chooseServer = c

        // The remote value is Base64-encoded JSON; an empty value falls back to the built-in
        // string.
        val remoteJson = Firebase.remoteConfig.getString("config_data")
            .ifEmpty { "ewogICAiY29uZmlnX2RhdGEiOnsKICAgICAgInBvcnRzIjpbCiAgICAgICAgIDE2ODQsCiAgICAgICAgIDE2ODUsCiAgICAgICAgIDE2ODYKICAgICAgXSwKICAgICAgIm1ldGhvZCI6ImNoYWNoYTIwLWlldGYtcG9seTEzMDUiLAogICAgICAicHN3IjoidUE5RHkuVVp3c19nQ2JVIgogICB9LAogICAiaXAiOlsKICAgICAgewogICAgICAgICAiYWRkcmVzcyI6Ijc5LjEzMy4xMjEuMTMzIiwKICAgICAgICAgImNvZGUiOiJVUyIsCiAgICAgICAgICJuYW1lIjoiVW5pdGVkIFN0YXRlcyIKICAgICAgfSwKICAgICAgewogICAgICAgICAiYWRkcmVzcyI6IjUuOC4zMy44MiIsCiAgICAgICAgICJjb2RlIjoiR0IiLAogICAgICAgICAibmFtZSI6IlVuaXRlZCBLaW5nZG9tIgogICAgICB9CiAgIF0KfQ==" }
        val decodeJson = String(Base64.decode(remoteJson, Base64.NO_WRAP), Charsets.UTF_8)
        val data = JSONObject(decodeJson).optJSONObject("config_data")
        // Destructured as password, port, method; a port is picked at random from "ports". Without
        // a config_data object, the constant fallback triple is used.
        val (psw, port, encryptMethod) = data?.let {
            val psw = it.optString("psw")
            val method = it.optString("method")
            val portList = mutableListOf<Int>()
            it.optJSONArray("ports")?.apply {
                (0 until length()).forEach { index -> portList.add(optInt(index)) }
            }
            Triple(psw, portList.random(), method)
        } ?: Triple("SS_PASSWORD_PLACEHOLDER", Constant.hostPort.random(), "chacha20-ietf-poly1305")

        val profile = Profile(
            id = 0,
            host = c.address, remotePort = port, method = encryptMethod, password = psw,
            name = c.name,
        )
        // New profiles are appended after the existing order, or at 0 when nextOrder gives null;
        // create returns the stored id.
        profile.userOrder = PrivateDatabase.profileDao.nextOrder() ?: 0
        profile.id = PrivateDatabase.profileDao.create(profile)

        // 重新读取刚保存的配置，读不到时创建一个默认配置
        val saved = try {
            // A database that cannot be opened is rethrown as IOException; any other SQLException
            // is logged and leads to a default profile.
            PrivateDatabase.profileDao.get(profile.id)
        } catch (e: SQLiteCantOpenDatabaseException) {
            throw IOException(e)
        } catch (e: SQLException) {
            Timber.w(e)
            null
        } ?: Profile().also {
            // The id is reset to 0 before create, so the database assigns a fresh one.
            it.id = 0
            it.userOrder = PrivateDatabase.profileDao.nextOrder() ?: 0
            it.id = PrivateDatabase.profileDao.create(it)
        }
        DataStore.profileId = saved.id

        // connect treats any value other than 1 as an error code to publish.
        return 1
    }

    /**
     * Reports progress as a percentage of max(from, to); from 7000 to 10000, a value of 8500
     * reports 85.
     */
    private fun startAnim(isConnect: Boolean, from: Int, to: Int, duration: Long) {
        progressAnim?.cancel()
        val anim = ValueAnimator.ofInt(from, to).setDuration(duration)
        progressAnim = anim
        anim.interpolator = DecelerateInterpolator()
        anim.addUpdateListener {
            val progress = it.animatedValue as Int
            connectProgress.value = isConnect to (progress.toFloat() / max(from, to) * 100).toInt()
        }
        anim.start()
    }

    /**
     * With no active network, -1 is posted and nothing is launched.
     */
    fun connect() {
        val cs = SeaApplication.instance.getSystemService(ConnectivityManager::class.java).activeNetwork
        if (cs == null) {
            errorCode.postValue(-1)
            return
        }

        currentState.postValue(Connecting)
        // The job is kept in Connect.connectJob.
        Connect.connectJob = scopeLaunch {
            var result = -3
            // result stays -3 if checkHost has not finished within 15 seconds; the 2300 ms child
            // keeps the block running at least that long.
            withTimeoutOrNull(15000) {
                launch { delay(2300) }
                launch(Dispatchers.IO) { result = checkHost() }
                launch { startAnim(true, 0, 10000, 15000) }
            }
            if (result != 1) {
                progressAnim?.cancel()
                errorCode.postValue(result)
                return@scopeLaunch
            }

            // Turns the percentage back into animator units: 40 becomes 4000, which then runs up
            // to 10000 in 1111 ms.
            val progress = connectProgress.value?.second ?: 0
            startAnim(true, progress * 10000 / 100, 10000, 1111)

            delay(1000)
            progressAnim?.cancel()

            // The service is started only after a profile has been stored and the finishing
            // animation has run for a second.
            Core.startService()
        }
    }

    /**
     * Waits 2.3 seconds after publishing Stopping, then cancels the animation and stops the
     * service.
     */
    fun disConnect() {
        Connect.showFailedResult = true
        currentState.postValue(Stopping)
        Connect.disConnectJob = scopeLaunch {
            coroutineScope {
                launch { delay(2300) }
            }
            progressAnim?.cancel()
            Core.stopService()
        }
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        // An out-of-range state index is only printed; a service found already Connected at bind
        // time is stopped.
        runCatching { BaseService.State.values()[service.state] }.onFailure { it.printStackTrace() }.onSuccess {
            if (it == Connected) Core.stopService()
        }
    }

    override fun onServiceDisconnected() {}
    override fun onBinderDied() {}
    override fun onCleared() {
        contextRef?.get()?.let { connection.disconnect(it); contextRef = null }
    }
    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
    override fun trafficPersisted(profileId: Long) {}

    /**
     * Connecting and Stopping are ignored here; connect and disConnect publish those themselves.
     */
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        if (state == Connected) {
            currentState.postValue(state)
            timeJob?.cancel()
            // Counts up once a second from the current timeSecond value until the next Connected
            // or Stopped cancels it.
            timeJob = scopeLaunch {
                while (true) {
                    timeSecond++
                    val sec = timeSecond % 60
                    val min = timeSecond / 60 % 60
                    val hour = timeSecond / 60 / 60
                    connectTime.value = String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec)
                    delay(1000)
                }
            }
        }
        if (state == Stopped) {
            currentState.postValue(state)
            timeJob?.cancel()
            // Keeps the counter and the display at zero every second until a new Connected
            // replaces this job.
            timeJob = scopeLaunch {
                while (true) {
                    timeSecond = 0
                    connectTime.value = String.format(Locale.US, "%02d:%02d:%02d", 0, 0, 0)
                    delay(1000)
                }
            }
        }
    }

}
