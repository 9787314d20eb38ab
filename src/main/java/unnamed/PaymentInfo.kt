package unnamed

/** The amount an order costs, in IPX as shown. */
class PaymentInfo(@JvmField val ipxNumber: String?)
