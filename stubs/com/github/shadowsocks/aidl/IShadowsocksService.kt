// Stand-in for the shadowsocks service's binder interface: the state as a BaseService.State ordinal.
package com.github.shadowsocks.aidl

interface IShadowsocksService {
    val state: Int
}
