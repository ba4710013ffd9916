/*
 * Builds the first onboarding slide. It inflates its layout, fills the title string with the app
 * name and sets a fixed image. It then joins two description strings into one text in a regular
 * asset font, with the second line switched to a medium font.
 */
package com.cyvatro.android.misc.frw1;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.fontviews.AssetsFontSpan;

public class OnboardFragment1 extends Fragment {

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.frw_slide1, container, false);

		TextView headline = (TextView) v.findViewById(R.id.slide_title);
		ImageView image = (ImageView) v.findViewById(R.id.slide_imageView);
		TextView desc = (TextView) v.findViewById(R.id.slide_description);

		headline.setText(getString(R.string.newfrw1_title, getString(R.string.app_name)));
        image.setImageResource(R.drawable.frw_image_1);

        String textPart1 = getString(R.string.newfrw1_info_1part);
        String textPart2 = getString(R.string.newfrw1_info_2part);

        // The newline puts the second part on its own line; e.g. parts "Hi" and "there" give
        // "Hi\nthere", length 8.
        String text = String.format("%s\n%s", textPart1, textPart2);

        SpannableString styledText = new SpannableString(text);
        styledText.setSpan(new AssetsFontSpan(getActivity(), "fonts/Roboto-Regular.ttf"), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The medium span starts where indexOf first finds the second part, so in the example
        // above it covers offsets 3 to 8.
        styledText.setSpan(new AssetsFontSpan(getActivity(), "fonts/Roboto-Medium.ttf"), text.indexOf(textPart2), text.indexOf(textPart2) + textPart2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        desc.setText(styledText);
		return v;
	}
}
