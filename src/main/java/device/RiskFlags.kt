package device

/**
 * The device's risk flags that init measures: vpn is 2 on a VPN, else 1; root is 100 when rooted,
 * else 0.
 */
object RiskFlags {
    @JvmField var vpn: Int = 0
    @JvmField var root: Int = 0
}
