/*
 * Draws a row of five star images for a score, choosing a full, half or empty bitmap for each
 * star. init loads the three bitmaps, takes the default star size from the empty one, and builds
 * the row at rating 5. setRating clamps the value and rebuilds all children, while setStarSize
 * only stores the size and requests layout, so existing stars keep their old size until the next
 * rebuild. onMeasure replaces the measured size with a computed row width and the star height.
 */
package com.vivo.ad.appcard;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class RatingStarsView extends LinearLayout {

   private int starCount;

   private Bitmap emptyStarBitmap;
   private Bitmap fullStarBitmap;
   private Bitmap halfStarBitmap;
   private float rating;
   private int starWidth;
   private int starHeight;
   private int starSpacing;

   /**
    * Read only in addStars, so a change takes effect at the next rebuild.
    */
   private boolean firstNoMargin = false;

   public RatingStarsView(Context context) {
      this(context, null);
   }

   public RatingStarsView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public RatingStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(context);
   }

   private void init(Context context) {
      setOrientation(HORIZONTAL);

      this.emptyStarBitmap = ResourceUtils.getBitmap(context, StringLookup.lookup("", ""));
      this.fullStarBitmap = ResourceUtils.getBitmap(context, StringLookup.lookup("", ""));
      this.halfStarBitmap = ResourceUtils.getBitmap(context, StringLookup.lookup("", ""));

      this.starWidth = this.emptyStarBitmap.getWidth();
      this.starHeight = this.emptyStarBitmap.getHeight();

      this.starCount = 5;
      this.rating = 5;// 默认评分
      this.starSpacing = DensityUtils.dp2px(context, 3.0F);

      addStars(getContext());
   }

   public void setStarSize(int width, int height) {
      // A width or height that is not positive leaves the stored size unchanged.
      if (width > 0 && height > 0) {
         this.starWidth = DensityUtils.dp2px(getContext(), width);
         this.starHeight = DensityUtils.dp2px(getContext(), height);
      }
      requestLayout();
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Width is the stars plus starCount - 1 gaps plus 10 pixels: 5 stars of 30px with 6px
      // spacing give 150 + 24 + 10 = 184.
      setMeasuredDimension(this.starCount * this.starWidth + (this.starCount - 1) * this.starSpacing + 10, starHeight);
   }

   public void setFirstNoMargin(boolean firstNoMargin) {
      this.firstNoMargin = firstNoMargin;
   }

   public void setRating(float rating) {
      // Above 5 becomes 5 and below 4 becomes 4: 3.2 is drawn as 4 and 6 as 5. NaN fails both
      // tests, is stored, and later lands in the last branch of addStars, so all stars are full.
      if (rating > this.starCount) {
         this.rating = this.starCount;
      } else if (rating < 4) {
         // 当评分小于4时取4
         this.rating = 4f;
      } else {
         this.rating = rating;
      }
      removeAllViews();
      addStars(getContext());
   }

   private void addStars(Context context) {
      for (int i = 0; i < this.starCount; i++) {
         ImageView starImageView = new ImageView(context);
         LayoutParams params = new LayoutParams(this.starWidth, this.starHeight);
         // Each star gets starSpacing on its left, except the first one when firstNoMargin is
         // true.
         if (!this.firstNoMargin || i > 0) {
            params.leftMargin = this.starSpacing;
         }
         // Star i (counting from 0) covers i to i+1. Above i+1 it is full, below i+0.3 empty, from
         // i+0.3 to i+0.7 half, and above i+0.7 full. For 4.5 stars 0 to 3 are full and star 4 is
         // half; 4.2 leaves star 4 empty; exactly 5 fills star 4 through the last branch.
         if (this.rating > i + 1) {
            // 满星
            starImageView.setImageBitmap(this.fullStarBitmap);
         } else if (this.rating < i + 0.3f) {
            // 空星
            starImageView.setImageBitmap(this.emptyStarBitmap);
         } else if (this.rating >= i + 0.3f && this.rating <= i + 0.7f) {
            // 半星
            starImageView.setImageBitmap(this.halfStarBitmap);
         } else {
            // 满星
            starImageView.setImageBitmap(this.fullStarBitmap);
         }
         addView(starImageView, params);
      }
   }
}
