package unnamed

/** The plan the user chose on the plans screen, which the order is made for. */
object SubscriptionManager {
    @JvmStatic
    var selected: SubscriptionOrder? = null

    @JvmStatic
    fun selectPlan(plan: SubscriptionOrder?) {
        selected = plan
    }
}
