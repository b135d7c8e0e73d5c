/*
 * Editor panel that hosts a single TextStickerView for adding text over the editor area.
 * getOverlappingView lazily creates the sticker view and sizes it to the application's editor size
 * each time it is called. showTextView relies on that view, fills the activity's option layout
 * with its controls and returns a black spacer as tall as those options.
 */
package com.belnetec.videoeditor.view.text;

import andor.videoeditor.maker.videomix.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.belnetec.videoeditor.application.LightxApplication;
import com.belnetec.videoeditor.view.EditorPanel;
import com.belnetec.view.text.TextMetadata;

public class TextPanel extends EditorPanel {

    private TextStickerView stickerView;
    private TextActivity activity;


    /**
     * The context must be a TextActivity, since the cast here fails otherwise.
     */
    public TextPanel(Context context) {
        super(context, null);
        activity = (TextActivity) context;
    }

    public View showTextView(TextMetadata textMetadata, int mode) {
        // Old controls are cleared before the sticker view builds a new options view into the same
        // layout.
        activity.getOptionLayout().removeAllViews();
        activity.getOptionLayout().setVisibility(View.VISIBLE);
        if (stickerView == null) {
            getOverlappingView();
        }
        optionsView = stickerView.createOptionsView(activity.getOptionLayout());
        stickerView.setTextMetadata(textMetadata, mode);
        View view = new View(activity);
        // Zero width with the options' height, so the spacer only reserves vertical space.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(0, optionsView.getHeight());
        view.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black));
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public View getOverlappingView() {
        if (stickerView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LightxApplication.getInstance().getEditorSize().getWidth(), LightxApplication.getInstance().getEditorSize().getHeight());
            stickerView.setLayoutParams(layoutParams);
            return stickerView;
        }
        stickerView = new TextStickerView(activity);
        stickerView.setOptionLayout(activity.getOptionLayout());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LightxApplication.getInstance().getEditorSize().getWidth(), LightxApplication.getInstance().getEditorSize().getHeight());
        stickerView.setLayoutParams(layoutParams);
        return stickerView;
    }

    @Override
    public View getPopulatedView() {
        // Starts with no metadata and mode 1.
        return showTextView(null,1);
    }

    @Override
    public String getScreenName() {
        return activity.getResources().getString(R.string.string_add_text);
    }

    public Bitmap getTextBitmap() {
        // Works only while the current sticker is a TextSticker; any other sticker type makes this
        // cast throw.
        return ((TextSticker)stickerView.getCurrentSticker()).getBitmap();
    }

    public TextMetadata getTextMedata() {
        return stickerView.getTextMedata();
    }
}
