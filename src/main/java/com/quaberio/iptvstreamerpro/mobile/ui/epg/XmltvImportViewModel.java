/*
 * Holds the imported guide-file list and the most recently imported file as LiveData for
 * observers. Writes go through the mutable backing fields, while the getters expose the same
 * objects under read-only types.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.epg;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.iptvlibrary.TO.XMLTVFileTO;

import java.util.ArrayList;

public final class XmltvImportViewModel extends ViewModel {
    private final LiveData<ArrayList<XMLTVFileTO>> files;
    private final MutableLiveData<ArrayList<XMLTVFileTO>> _files = new MutableLiveData<>();
    private final MutableLiveData<XMLTVFileTO> _newImportedFile = new MutableLiveData<>();
    private final LiveData<XMLTVFileTO> newImportedFile;

    public XmltvImportViewModel() {
        // Before any import, observers get an empty list and a null new file.
        _files.setValue(new ArrayList());
        _newImportedFile.setValue(null);
        LiveData<ArrayList<XMLTVFileTO>> liveData = this._files;
        this.files = liveData;
        LiveData<XMLTVFileTO> liveData2 = this._newImportedFile;
        this.newImportedFile = liveData2;
    }

    public final LiveData<ArrayList<XMLTVFileTO>> getFiles() {
        return this.files;
    }

    public final LiveData<XMLTVFileTO> getNewImportedFile() {
        return this.newImportedFile;
    }

    public final void clearNewImportedFile() {
        // Resets the slot to null. Like setNewImportedFile, it uses setValue, so it must be called
        // on the main thread.
        this._newImportedFile.setValue(null);
    }

    public final void setNewImportedFile(XMLTVFileTO xMLTVFileTO) {
        this._newImportedFile.setValue(xMLTVFileTO);
    }
}
