package unnamed

import androidx.lifecycle.MutableLiveData

/** A LiveData of messages to the main screen. */
class EventLiveData<T> : MutableLiveData<T>()
