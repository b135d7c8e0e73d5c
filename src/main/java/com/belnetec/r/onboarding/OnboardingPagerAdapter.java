/*
 * Supplies the five fixed onboarding pages to a ViewPager. Each page has a title, a description,
 * an image and a raw background video. instantiateItem inflates a page, sizes its image and video
 * to the screen height, fills in text and fonts, and keeps the view on its OnboardingPage so
 * getPageView can return it. Because getItemPosition reports POSITION_NONE, every page is rebuilt
 * whenever the adapter notifies a change.
 */
package com.belnetec.r.onboarding;

import andor.videoeditor.maker.videomix.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.belnetec.scalablevideo.ScalableType;
import com.belnetec.scalablevideo.ScalableVideoView;
import com.belnetec.util.AppInfo;
import com.belnetec.util.FontUtils;

import java.io.IOException;
import java.util.ArrayList;

public class OnboardingPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<OnboardingPage> pages;
    private Context context;

    public OnboardingPagerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        pages = new ArrayList<>();
        pages.add(new OnboardingPage(R.string.welcome_to_vmx, R.string.create_edit_share_amazing_videos, R.drawable.onb1, R.raw.onboard1));
        pages.add(new OnboardingPage(R.string.keyframe_animations, R.string.create_your_own_custom_animations, R.drawable.onb2, R.raw.onboard2));
        pages.add(new OnboardingPage(R.string.text, R.string.add_text_and_animate, R.drawable.onb4, R.raw.onboard4));
        pages.add(new OnboardingPage(R.string.preset_transitions, R.string.seamlessly_combine_video_clips, R.drawable.onb3, R.raw.onboard3));
        pages.add(new OnboardingPage(R.string.glitch_and_effects, R.string.special_effects_to_create_stunning_videos, R.drawable.onb5, R.raw.onboard5));
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    public View getPageView(int position) {
        // Returns null for a page that has not yet been instantiated.
        return pages.get(position).pageView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(R.layout.onboard_corousal_view_item, container, false);


        TextView txtTitleView = layout.findViewById(R.id.txtTitle);
        TextView txtDescView = layout.findViewById(R.id.txtDesc);

        ImageView imageView = layout.findViewById(R.id.imageView);
        ScalableVideoView scalableVideoView = layout.findViewById(R.id.bgVideoView);

        try {

            final int vH = AppInfo.getScreenHeight(context);
            // The video's own layout params are given the screen height and then shared by the
            // image and the video, so both fill the full screen height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scalableVideoView.getLayoutParams();
            layoutParams.height = vH;
            imageView.setLayoutParams(layoutParams);

            // If this throws, the image resource, the video's layout params and its scaling are
            // skipped, but the title and description are still filled in.
            scalableVideoView.setRawData(pages.get(position).videoRaw);

            imageView.setImageResource(pages.get(position).imageRes);
            scalableVideoView.setLayoutParams(layoutParams);
            scalableVideoView.setScalableType(ScalableType.CENTER_CROP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        txtTitleView.setText(context.getResources().getString(pages.get(position).titleRes));
        txtDescView.setText(context.getResources().getString(pages.get(position).descRes));

        FontUtils.applyFont(context, FontUtils.Fonts.CUSTOM_FONT_BOLD, txtTitleView);
        FontUtils.applyFont(context, FontUtils.Fonts.CUSTOM_FONT_REGULAR, txtDescView);

        container.addView(layout);
        // The latest view is kept on the page and replaces any earlier one.
        pages.get(position).pageView = layout;

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        container.removeView(v);

    }

    @Override
    public int getItemPosition(Object view) {

        // Every page counts as changed, so notifyDataSetChanged destroys and re-creates all pages.
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is enough to match a view to its
        // key.
        return view == object;
    }

    public static class OnboardingPage {
        int titleRes;
        int descRes;
        int imageRes;
        int videoRaw;
        /**
         * Set by instantiateItem and null until then.
         */
        View pageView;

        public OnboardingPage(int titleRes, int descRes, int imageRes, int videoRaw) {
            this.titleRes = titleRes;
            this.descRes = descRes;
            this.imageRes = imageRes;
            this.videoRaw = videoRaw;
        }
    }
}
