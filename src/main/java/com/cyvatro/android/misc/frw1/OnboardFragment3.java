/*
 * Builds the third onboarding slide: a plain title, a fixed image and a two-paragraph description
 * in a regular asset font, with the second paragraph switched to a medium font.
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

public class OnboardFragment3 extends Fragment {

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.frw_slide3, container, false);

		TextView headline = (TextView) v.findViewById(R.id.slide_title);
		ImageView image = (ImageView) v.findViewById(R.id.slide_imageView);
		TextView desc = (TextView) v.findViewById(R.id.slide_description);

		headline.setText(getString(R.string.newfrw3_title));
        image.setImageResource(R.drawable.frw_image_3);

        String textPart1 = getString(R.string.newfrw3_info);
        String textPart2 = getString(R.string.newfrw3_info_descr);

        // A blank line separates the two parts; e.g. "A" and "BC" give "A\n\nBC", so the second
        // part starts at index 3.
        String text = String.format("%s\n\n%s", textPart1, textPart2);

        SpannableString styledText = new SpannableString(text);
        styledText.setSpan(new AssetsFontSpan(getActivity(), "fonts/Roboto-Regular.ttf"), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end offset is the start plus the part's length, so the span runs from the second
        // paragraph to the end of the text.
        styledText.setSpan(new AssetsFontSpan(getActivity(), "fonts/Roboto-Medium.ttf"), text.indexOf(textPart2), text.indexOf(textPart2) + textPart2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        desc.setText(styledText);
		return v;
	}
}
