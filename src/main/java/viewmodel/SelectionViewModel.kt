package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** How many rows are selected, as the action mode's title shows it. */
class SelectionViewModel : ViewModel() {
    private val _selectedCount = MutableLiveData<String>()
    val selectedCount: LiveData<String> = _selectedCount

    fun setSelectedCount(count: String) {
        _selectedCount.value = count
    }
}
