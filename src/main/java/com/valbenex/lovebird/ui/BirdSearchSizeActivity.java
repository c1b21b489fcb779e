/*
 * First screen of the shape-based bird search. The user taps one of four size images, and the tap
 * highlights that image together with its line and the dots on either side, drawing one selected
 * segment. The next button maps the selected image to a length code and opens the shape step with
 * a fresh request; the title-bar action does the same mapping and jumps straight to the result
 * screen. The three view lists are filled in onCreate after binding and must share their index
 * order with lengthCodes.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.model.common.BirdShapeRequestInfo;

import java.util.ArrayList;
import java.util.List;

public class BirdSearchSizeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.bird_size_1_iv)
    ImageView img1;

    @Bind(R.id.bird_size_2_iv)
    ImageView img2;

    @Bind(R.id.bird_size_3_iv)
    ImageView img3;

    @Bind(R.id.bird_size_4_iv)
    ImageView img4;

    @Bind(R.id.bird_size_0_dot)
    View dot0;

    @Bind(R.id.bird_size_1_dot)
    View dot1;

    @Bind(R.id.bird_size_2_dot)
    View dot2;

    @Bind(R.id.bird_size_3_dot)
    View dot3;

    @Bind(R.id.bird_size_4_dot)
    View dot4;

    @Bind(R.id.bird_size_1_line)
    View line1;

    @Bind(R.id.bird_size_2_line)
    View line2;

    @Bind(R.id.bird_size_3_line)
    View line3;

    @Bind(R.id.bird_size_4_line)
    View line4;

    @Bind(R.id.next)
    TextView nextBtn;

    BirdShapeRequestInfo birdShapeRequestInfo = new BirdShapeRequestInfo();
    List<ImageView> imageViews = new ArrayList<>();
    private List<View> lines = new ArrayList<>();
    private List<View> dots = new ArrayList<>();
    /**
     * Index i here is the code for imageViews index i, so img1 gives 101 and img4 gives 104.
     */
    int[] lengthCodes = new int[]{101, 102, 103, 104};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bird_shape_size);

        setActivityTitle("体型查鸟");
        setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays 0 when no image is selected, and 0 is then sent as length_code.
                int code = 0;
                // Takes the first selected image and stops scanning.
                for (int i = 0; i < imageViews.size(); i++) {
                    if (imageViews.get(i).isSelected()) {
                        code = lengthCodes[i];
                        break;
                    }
                }
                birdShapeRequestInfo.length_code = code;
                startActivity(new Intent(BirdSearchSizeActivity.this, BirdSearchResultActivity.class)
                        .putExtra("extra_shape_params", birdShapeRequestInfo)
                        .putExtra(BirdSearchResultActivity.EXTRA_SEARCH_TYPE, BirdSearchResultActivity.TYPE_SEARCH_SHAPE));
            }
        });


        //Using the Butterknife
        ButterKnife.bind(this);
        //All the views...
        imageViews.add(img1);
        imageViews.add(img2);
        imageViews.add(img3);
        imageViews.add(img4);
        // lines and dots follow the same index order as imageViews; dots has five entries, and dot
        // i and dot i+1 bound line i.
        lines.add(line1);
        lines.add(line2);
        lines.add(line3);
        lines.add(line4);
        dots.add(dot0);
        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);
        // Runs last because it registers listeners on the bound views.
        setListener();
    }

    private void setListener() {
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);

        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bird_size_1_iv:
            case R.id.bird_size_2_iv:
            case R.id.bird_size_3_iv:
            case R.id.bird_size_4_iv:
                // Finds the tapped image's index while clearing every image, every line and dots 0
                // to 3 in the same pass. The default of 0 is never needed, because the four cases
                // above guarantee a match.
                int lastPosition = 0;
                for (int i = 0; i < imageViews.size(); i++) {
                    if (imageViews.get(i).getId() == v.getId()) {
                        lastPosition = i;
                    }
                    imageViews.get(i).setSelected(false);
                    lines.get(i).setSelected(false);
                    dots.get(i).setSelected(false);
                }
                // The loop runs only four times, so the fifth dot needs its own reset.
                dots.get(dots.size() - 1).setSelected(false);

                // Example: tapping img3 gives lastPosition 2, which selects img3, line3, dot2 and
                // dot3. lastPosition + 1 is at most 4, the last valid dot index.
                imageViews.get(lastPosition).setSelected(true);
                lines.get(lastPosition).setSelected(true);
                dots.get(lastPosition).setSelected(true);
                dots.get(lastPosition + 1).setSelected(true);

                break;
            case R.id.next:
                // Scans every image without breaking, so the last selected one wins. After any tap
                // only one image stays selected, and if none is selected the code is 0.
                int lengthCode = 0;
                for (int i = 0; i < imageViews.size(); i++) {
                    if (imageViews.get(i).isSelected())
                        lengthCode = lengthCodes[i];
                }
                birdShapeRequestInfo.length_code = lengthCode;
                startActivity(new Intent(BirdSearchSizeActivity.this, BirdSearchShapeActivity.class)
                        .putExtra("extra_shape_params", birdShapeRequestInfo));
                break;
        }
    }
}
