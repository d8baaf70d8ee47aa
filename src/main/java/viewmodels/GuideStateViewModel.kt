package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.iptvlibrary.TO.XMLTVFileTO

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The guides being imported or updated, each with the state its download reports. Shared by the
 * activity and its guide screens, which observe each state and drop an entry once it ends.
 */
class GuideStateViewModel : ViewModel() {
    // Written from the download's IO coroutines and read and pruned on the main thread.
    val guideStates = CopyOnWriteArrayList<GuideState>()

    /**
     * notify tells the observers whether to report the end of the import to the user.
     */
    class GuideState(val file: XMLTVFileTO, val notify: Boolean) {
        val state = MutableLiveData(file.state)
    }

    /**
     * Starts following a guide, replacing an earlier entry for the same file.
     */
    fun updateGuide(file: XMLTVFileTO, notify: Boolean) {
        guideStates.removeAll { it.file.id == file.id }
        guideStates.add(GuideState(file, notify))
    }

    fun setGuideState(state: XMLTVFileTO.State, fileID: String?) {
        guideStates.filter { it.file.id == fileID }.forEach { it.state.postValue(state) }
    }
}
