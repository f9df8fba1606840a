/*
 * Builds a vertically centered app card in code: a clickable icon, a title, a description of up to
 * two lines, a row with star rating, download count and app size split by thin vertical bars, and
 * an install button. Every constructor ends in initView, which creates each child once and keeps
 * the layout params of title, description, score row and install button in fields. The setters
 * later change content, colors, sizes and margins by editing those same params and applying them
 * again. bindAdInfo and the two click setters connect the card to ad data and listeners.
 */
package com.vivo.ad.appcard;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdTimerView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdWidget;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import java.io.File;

public class AppCardView extends LinearLayout {

   private ClickableAdWidget iconView;
   private TextView titleView;
   private TextView descView;
   private LinearLayout scoreLayout;
   private RatingStarsView ratingView;
   private TextView downloadView;
   private TextView appSizeView;
   private ClickableAdTimerView installButton;

   /**
    * These are kept after construction so the margin and size setters can change one value and
    * apply the same object again; a fresh params object would drop the other values set in
    * initView.
    */
   private LinearLayout.LayoutParams titleParams;
   private LinearLayout.LayoutParams descParams;
   private LinearLayout.LayoutParams installParams;
   private LinearLayout.LayoutParams scoreParams;

   public AppCardView(Context context) {
      this(context, null);
   }

   public AppCardView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Both shorter constructors delegate here, so initView runs once per instance whichever
    * constructor is used.
    */
   public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context);
   }

   private void initView(Context context) {
      setOrientation(LinearLayout.VERTICAL);
      setGravity(Gravity.CENTER);
      // 34dp padding on every side. All sizes in this method are given in dp and converted by
      // dp2px, so the card scales with screen density.
      setPadding(DensityUtils.dp2px(context, 34.0F), DensityUtils.dp2px(context, 34.0F), DensityUtils.dp2px(context, 34.0F), DensityUtils.dp2px(context, 34.0F));
      this.iconView = new ClickableAdWidget(context, DensityUtils.dp2px(context, 16.0F));
      // The icon is a fixed 67dp square.
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 67.0F), DensityUtils.dp2px(context, 67.0F));
      this.iconView.setLayoutParams(iconParams);
      this.titleView = new TextView(context);
      this.titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.titleParams.topMargin = DensityUtils.dp2px(context, 15.0F);
      this.titleView.setLayoutParams(this.titleParams);
      this.titleView.setIncludeFontPadding(false);
      this.titleView.setTypeface(Typeface.create(StringLookup.lookup("", ""), Typeface.NORMAL));
      // The title uses a dip unit directly, while the other text views convert dp to pixels first
      // and pass a pixel unit; both scale with density.
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
      this.titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));

      this.descView = new TextView(context);
      this.descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.descParams.topMargin = DensityUtils.dp2px(context, 4.0F);
      this.descView.setLayoutParams(this.descParams);
      this.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0F));
      // The description is capped at two lines, centered, and drawn at 70% opacity.
      this.descView.setMaxLines(2);
      this.descView.setAlpha(0.7f);
      this.descView.setGravity(Gravity.CENTER);
      this.descView.setIncludeFontPadding(false);
      this.descView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));

      this.scoreLayout = new LinearLayout(context);
      this.scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
      this.scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.scoreParams.topMargin = DensityUtils.dp2px(context, 20.0F);
      this.scoreLayout.setLayoutParams(this.scoreParams);

      this.ratingView = new RatingStarsView(context);
      View lineView1 = new View(context);
      View lineView2 = new View(context);
      // One params object serves both separators: a 1dp by 6dp bar with 8dp on each side. Nothing
      // changes these params later, so sharing them is enough.
      LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1.0F), DensityUtils.dp2px(context, 6.0F));
      lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
      lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
      lineView1.setLayoutParams(lineParams);
      lineView1.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));

      lineView2.setLayoutParams(lineParams);
      lineView2.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));

      this.downloadView = new TextView(context);
      this.downloadView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0F));
      this.downloadView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
      // The download count gets an optional trailing icon; if the lookup yields null the text
      // shows without one. setCompoundDrawables uses the drawable's own bounds, so setBounds must
      // come before it.
      Drawable drawable = ResourceUtils.getDrawable(context, StringLookup.lookup("", ""));
      if (drawable != null) {
         drawable.setBounds(0, 0, DensityUtils.dp2px(context, drawable.getMinimumWidth()), DensityUtils.dp2px(context, drawable.getIntrinsicHeight()));
         this.downloadView.setCompoundDrawables(null, null, drawable, null);
         this.downloadView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4.0F));
      }
      this.appSizeView = new TextView(context);
      this.appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0F));
      this.appSizeView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));

      // The order of these calls fixes the left-to-right order: rating, bar, download count, bar,
      // size.
      this.scoreLayout.addView(this.ratingView);
      this.scoreLayout.addView(lineView1);
      this.scoreLayout.addView(this.downloadView);
      this.scoreLayout.addView(lineView2);
      this.scoreLayout.addView(this.appSizeView);

      // The install button is 200dp by 41dp with 20dp above it; initStyle runs before the params
      // are attached.
      this.installParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 200.0F), DensityUtils.dp2px(context, 41.0F));
      this.installParams.topMargin = DensityUtils.dp2px(context, 20.0F);
      this.installButton = new ClickableAdTimerView(context);
      this.installButton.initStyle();
      this.installButton.setLayoutParams(this.installParams);

      // Children are added top to bottom, which is the visual order of the card.
      addView(this.iconView);
      addView(this.titleView);
      addView(this.descView);
      addView(this.scoreLayout);
      addView(this.installButton);
   }

   public void loadIcon(byte[] bytes, File file) {
      this.iconView.loadImage(bytes, file);
   }

   public void setAppSize(long appSize) {
      try {
         // Integer division truncates: 1,572,864 bytes gives 1536, and anything under 1024 gives
         // 0. The text is that number followed by a looked-up suffix; any exception leaves the old
         // text in place.
         long sizeInKb = appSize / 1024;
         this.appSizeView.setText(sizeInKb + StringLookup.lookup("", ""));
      } catch (Exception ignored) {
      }
   }

   public void setAppSizeTextColor(String color) {
      // Color.parseColor throws IllegalArgumentException on a malformed string, and the color
      // setters let it propagate.
      this.appSizeView.setTextColor(Color.parseColor(color));
   }

   public void setBtnClick(AdInteractionListener listener) {
      this.installButton.setOnAWClickListener(listener);
   }

   public void setBtnText(AdModel adModel) {
      this.installButton.setText(adModel);
   }

   public void setDesc(String desc) {
      this.descView.setText(desc);
   }

   public void setDescTextColor(String color) {
      this.descView.setTextColor(Color.parseColor(color));
   }

   public void setDescTextSize(int textSize) {
      // textSize is in dp; it is converted to pixels and applied with a pixel unit.
      this.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), textSize));
   }

   public void setDescTop(int top) {
      // top is applied as raw pixels, unlike setTitleTop, which converts from dp.
      this.descParams.topMargin = top;
      this.descView.setLayoutParams(this.descParams);
   }

   public void setDownloadCount(String count) {
      this.downloadView.setText(count);
   }

   public void setDownloadCountTextSize(int dowonloadCountTextSize) {
      this.downloadView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), dowonloadCountTextSize));
   }

   public void setDownloadIcon(Drawable icon) {
      // Replaces the trailing icon. The given drawable must already have bounds, because
      // setCompoundDrawables does not set them.
      this.downloadView.setCompoundDrawables(null, null, icon, null);
   }

   public void setDownloadTextColor(String downloadTextColor) {
      this.downloadView.setTextColor(Color.parseColor(downloadTextColor));
   }

   public void setIcon(Bitmap iconBitmap) {
      this.iconView.setImageBitmap(iconBitmap);
   }

   /**
    * A null listener changes nothing, so any earlier listener stays; otherwise the listener is
    * wrapped in an adapter that passes the view and click event through unchanged.
    */
   public void setIconClick(AdInteractionListener listener) {
      if (listener != null && this.iconView != null) {
         this.iconView.setOnADWidgetClickListener(new AdInteractionListener() {
            @Override
            public void onClick(View view, ClickEventBuilder clickEventBuilder) {
               listener.onClick(view, clickEventBuilder);
            }
         });
      }
   }

   /**
    * width and height are raw pixels. After resizing, the button is also flagged through
    * setRefreshECommercial(true).
    */
   public void setInstallSize(int width, int height) {
      this.installParams.width = width;
      this.installParams.height = height;
      this.installButton.setLayoutParams(this.installParams);
      this.installButton.setRefreshECommercial(true);
   }

   public void setInstallTop(int top) {
      this.installParams.topMargin = top;
      this.installButton.setLayoutParams(this.installParams);
   }

   /**
    * Only true has an effect, setting a white background with 16dp rounded corners; false keeps
    * the current background.
    */
   public void setIsDialog(boolean isDialog) {
      if (isDialog) {
         setBackground(createRoundBackground(getContext()));
      }
   }

   /**
    * width and height are in dp; RatingStarsView converts them and ignores values that are not
    * positive.
    */
   public void setRatingSize(int width, int height) {
      this.ratingView.setStarSize(width, height);
   }

   /**
    * The branches differ only in the last argument: this card when clickable is true, null
    * otherwise.
    */
   public void bindAdInfo(AdModel adModel, String token, boolean clickable) {
      if (clickable) {
         AdTextUtils.bindAdViews(getContext(), adModel, this.titleView, token, this.installButton, this);
      } else {
         AdTextUtils.bindAdViews(getContext(), adModel, this.titleView, token, this.installButton, null);
      }
   }

   public void setLlScoreState(boolean isShow) {
      if (isShow) {
         this.scoreLayout.setVisibility(View.VISIBLE);
      } else {
         // GONE rather than INVISIBLE, so the hidden row takes no space and the install button
         // moves up.
         this.scoreLayout.setVisibility(View.GONE);
      }
   }

   public void setScore(float score) {
      // The rating view clamps the value to the range 4 to 5 before drawing.
      this.ratingView.setRating(score);
   }

   public void setScoreTop(int top) {
      // top is raw pixels.
      this.scoreParams.topMargin = top;
      this.scoreLayout.setLayoutParams(this.scoreParams);
   }

   public void setTitle(String title) {
      this.titleView.setText(title);
   }

   public void setTitleTextColor(String color) {
      this.titleView.setTextColor(Color.parseColor(color));
   }

   public void setTitleTextSize(int textSize) {
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), textSize));
   }

   public void setTitleTop(int top) {
      // top is in dp here and converted, unlike the other top-margin setters, which take pixels.
      this.titleParams.topMargin = DensityUtils.dp2px(getContext(), top);
      this.titleView.setLayoutParams(this.titleParams);
   }

   private Drawable createRoundBackground(Context context) {
      // A new drawable on each call: white, with a 16dp corner radius.
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 16.0F));
      gradientDrawable.setColor(Color.WHITE);
      return gradientDrawable;
   }
}
