package unnamed

import androidx.lifecycle.MutableLiveData

/** The recommended server group to show the cities of; set before the city page opens. */
object RecommendCityHolder : MutableLiveData<RecommendServerAdapter.ServerItem>()
