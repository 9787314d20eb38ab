package unnamed

/** A plan row of the plans screen: the plan and whether it is the one chosen. */
class SubscriptionOrder(@JvmField val product: RemoteApi.DeliveryOption, @JvmField var selected: Boolean)
