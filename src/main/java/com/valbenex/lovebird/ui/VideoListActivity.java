/*
 * Shows a list of videos passed in the launching intent under extra_video_list, handing them to a
 * VideoAdapter that is attached to the bound ListView.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdDetailInfo;
import com.valbenex.lovebird.ui.me.adapter.VideoAdapter;

import java.util.List;

public class VideoListActivity extends BaseActivity {

    @Bind(R.id.list_view)
    ListView listView;


    private List<BirdDetailInfo.Video> videoList;
    VideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setActivityTitle("视频");
        // Binding has to follow setContentView so that list_view exists in the inflated layout.
        ButterKnife.bind(this);
        videoList = (List<BirdDetailInfo.Video>)getIntent().getSerializableExtra("extra_video_list");
        // Without the extra, the ListView gets no adapter at all and the screen stays empty.
        if (videoList!=null){
            videoAdapter = new VideoAdapter(this);
            listView.setAdapter(videoAdapter);
            videoAdapter.setDatas(videoList);
        }
    }
}
