/*
 * On click, jumps the EPG back to the current time. The shared time state is set to now and reset,
 * and the program containing now is found in the adapter's items. That program's index, with a
 * negative pixel offset for the time already elapsed in it, goes to the layout manager's C1.
 */
package epg.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import genericepg.duna.project.view.EPGView;

import epgadapters.EpgAdapter;

import models.EpgProgram;

import java.util.ArrayList;

import converters.DimensionConverter;

public final class NowButtonClickListener implements View.OnClickListener {
    public final EPGView epgView;
    
    public NowButtonClickListener(EPGView epgView) {
        this.epgView = epgView;
    }
    
    @Override
    public final void onClick(View view) {
        EPGView.getTimeState(epgView).setTime(EPGView.getCurrentTime(epgView));
        EPGView.getTimeState(epgView).reset();
        // Both casts assume an EpgAdapter whose items are an ArrayList; any other type throws
        // ClassCastException.
        ArrayList<EpgProgram> epgPrograms = (ArrayList<EpgProgram>) ((EpgAdapter) EPGView.getProgramList(epgView).getAdapter())
                .getItems();
        int index = DimensionConverter.indexOfTime(EPGView.getCurrentTime(epgView), epgPrograms);
        final double epgStart = epgPrograms.get(index).getStartTime();
        EPGView.getProgramLayoutManager(epgView).C1(
                index,
                -(int) DimensionConverter.timeToPixels(EPGView.getCurrentTime(epgView) - epgStart, epgView.getContext())
        );
    }
}
