// Stand-in for the shadowsocks traffic counters; the service stand-in reports no traffic.
package com.github.shadowsocks.aidl

class TrafficStats
