/*
 * Builds a banner view in code and exposes it through getView: a root RelativeLayout filled with
 * one background color, holding a 55dp-tall content row centered in it. In that row a 40dp icon
 * sits at the left and a title-over-description column sits to its right. The icon is the host
 * package's own app icon; it is looked up on a pooled thread and handed to the main thread. The
 * detached flag, flipped by an attach-state listener, lets both of those steps skip work once the
 * view has left its window. The static extractContent trims an app label and does not touch the
 * view.
 */
package com.ixtavio.mobad.base;

import strings.EventNames;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.ad.config.AdDisplayConfig;

public class BannerAdView implements AdDisplayConfig {

	/**
	 * Holds the application context of the one passed in, so every child view and the icon lookup
	 * use it rather than the caller's context.
	 */
	private Context context;
	private String title;
	private String description;
	private ViewGroup rootView;
	/**
	 * Starts false and only the attach-state listener changes it, so an icon that loads before the
	 * view is first attached is still applied.
	 */
	private boolean detached = false;

	public BannerAdView(Context context, String title, String description) {
		this.context = context.getApplicationContext();
		this.title = title;
		this.description = description;
		// All views are built eagerly here, so getView returns a complete tree right after
		// construction; initViews reads title and description, which must be assigned first.
		initViews();
	}

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * Returns the app label of packName with two trims applied, or the empty string when context
	 * is null or packName is empty. An exception thrown during lookup or trimming is logged, and
	 * the value s had reached so far is returned.
	 */
	public static String extractContent(Context context, String packName) {

		String s = "";
		if (context != null) {
			try {
				if (!StringUtils2.isEmpty(packName)) {
					s = PackageUtils.getAppLabel(context, packName);
					if (!StringUtils2.isEmpty(s) && (s.length() > 0)) {
						int left;
						int right;
						// Finds the first occurrence of an opening and a closing marker; if either
						// is missing, a second pair of markers is tried instead.
						left = s.indexOf(EventNames.decode("", ""));
						right = s.indexOf(EventNames.decode("", ""));
						Logger2.debug(EventNames.decode("", ""), EventNames.decode("", "") + left + EventNames.decode("", "") + right);
						if (-1 == left || -1 == right) {
							left = s.indexOf(EventNames.decode("", ""));
							right = s.indexOf(EventNames.decode("", ""));
							Logger2.debug(EventNames.decode("", ""), EventNames.decode("", "") + left + EventNames.decode("", "") + right);
						}

						// 去掉成对分隔符之间的内容
						if (-1 != left && -1 != right && right > left) {
							// Removes everything from left through the character at right. With
							// left 2 and right 5 in an 8-character label, s1 keeps characters 0 to
							// 1, right becomes 6, s2 keeps 6 to 7, and the result has 4
							// characters. A closing marker found before the opening one leaves the
							// label untouched.
							String s1 = s.substring(0, left);
							right += 1;
							String s2 = s.substring(right, s.length());
							s = s1 + s2;
						}

						// Then cuts the label at the first separator found, trying a second
						// separator when the first is absent; with neither separator present the
						// label stays whole.
						int index = s.indexOf(EventNames.decode("", ""));
						Logger2.debug(EventNames.decode("", ""), EventNames.decode("", "") + index);
						if (-1 == index) {
							index = s.indexOf(EventNames.decode("", ""));
							Logger2.debug(EventNames.decode("", ""), EventNames.decode("", "") + index);
						}

						if (-1 != index) {
							s = s.substring(0, index);
						}
					}
				}
			} catch (Exception e) {
				Logger2.verbose(EventNames.decode("", ""), "", e);
			}
		}

		Logger2.debug(EventNames.decode("", ""), EventNames.decode("", "") + s);
		return s;
	}

	private void initViews() {

		rootView = new RelativeLayout(context);
		rootView.setBackgroundColor(Color.parseColor(EventNames.decode("", "")));

		RelativeLayout contentLayout = new RelativeLayout(context);

		addIconView(contentLayout);
		addTitleRow(contentLayout, title, description);

		// The content row wraps its width, is fixed at 55dp high and is centered both ways in the
		// root, so the icon and text block are centered as one unit.
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 55.0F));
		contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		rootView.addView(contentLayout, contentLayoutParams);

		// Tracks whether the root is in a window so the asynchronous icon load can drop its result
		// after detachment.
		rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				detached = false;
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				detached = true;
			}
		});

	}

	private void addIconView(RelativeLayout parent) {
		final ImageView icon = new ImageView(context);
		// Id 2 is the anchor that the title row's RIGHT_OF rule refers to, since both are children
		// of the same content layout; changing this id means changing that rule too.
		icon.setId(2);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		// The icon is fetched through PackageUtils off the calling thread, and the ImageView
		// itself is only touched inside the task posted to the main looper.
		ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
			@Override
			public void run() {
				if (detached) {
					return;
				}
				final Drawable drawable = PackageUtils.getAppIcon(context, context.getPackageName());

				if (drawable == null) {
					return;
				}

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Checked again because the view may detach between the lookup and this
						// posted run.
						if (detached) {
							return;
						}
						icon.setImageDrawable(drawable);
					}
				});
			}
		});

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 40.0F), ScreenUtils.dpToPx(context, 40.0F));
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		parent.addView(icon, lp);
	}

	private void addTitleView(RelativeLayout parent, String title) {
		TextView textView = new TextView(context);
		textView.setText(title);
		// Id 3 is what the description view's BELOW rule points to inside the title row.
		textView.setId(3);
		textView.setGravity(Gravity.CENTER);

		textView.setTextColor(Color.parseColor(EventNames.decode("", "")));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
		// Width is capped at 7 ems and the text kept to one line, so a long title is cut with a
		// trailing ellipsis instead of widening the banner.
		textView.setMaxEms(7);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setSingleLine();

		RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parent.addView(textView, titleLP);
	}

	private void addTitleRow(RelativeLayout parent, String title, String description) {
		RelativeLayout titleRow = new RelativeLayout(context);
		addTitleView(titleRow, title);
		addDescriptionView(titleRow, description);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Places the title row to the right of the view with id 2, the icon, with a 10dp gap.
		lp.addRule(RelativeLayout.RIGHT_OF, 2);
		lp.leftMargin = ScreenUtils.dpToPx(context, 10.0F);
		parent.addView(titleRow, lp);
	}

	private void addDescriptionView(RelativeLayout parent, String description) {
		TextView descView = new TextView(context);
		descView.setText(description);
		descView.setGravity(Gravity.CENTER);
		descView.setTextColor(Color.parseColor(EventNames.decode("", "")));
		descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
		descView.setMaxEms(11);
		descView.setEllipsize(TextUtils.TruncateAt.END);
		descView.setSingleLine();

		RelativeLayout.LayoutParams descLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// BELOW 3 puts the description under the title, and ALIGN_PARENT_BOTTOM also pins it to
		// the title row's bottom edge.
		descLP.addRule(RelativeLayout.BELOW, 3);
		descLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		descLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parent.addView(descView, descLP);
	}
}
