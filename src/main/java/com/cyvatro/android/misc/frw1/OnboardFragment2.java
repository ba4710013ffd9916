/*
 * Builds the second onboarding slide the same way as the first: a plain title, a fixed image, and
 * a description built from five strings in a regular asset font with two pieces switched to a
 * medium font. The spans are placed by searching the built text for those pieces, so their offsets
 * follow whatever the string resources contain.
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

public class OnboardFragment2 extends Fragment {

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.frw_slide2, container, false);

		TextView headline = (TextView) v.findViewById(R.id.slide_title);
		ImageView image = (ImageView) v.findViewById(R.id.slide_imageView);
		TextView desc = (TextView) v.findViewById(R.id.slide_description);

		headline.setText(getString(R.string.newfrw2_title));
        image.setImageResource(R.drawable.frw_image_2);

        String textPart1 = getString(R.string.newfrw2_info_1part);
        String textPart2 = getString(R.string.newfrw2_info_2part);
        String textDescPart1 = getString(R.string.newfrw2_info_descr_1part);
        String textDescPart2 = getString(R.string.newfrw2_info_descr_2part);
        String textDescPart3 = getString(R.string.newfrw2_info_descr_3part);

        // The first two parts share a line and a blank line follows. The third and fourth parts
        // then share a line, and the fifth sits alone below them.
        String text = String.format("%s %s\n\n%s %s\n%s", textPart1, textPart2, textDescPart1, textDescPart2, textDescPart3);

        SpannableString styledText = new SpannableString(text);
        styledText.setSpan(new AssetsFontSpan(getActivity(), "fonts/Roboto-Regular.ttf"), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Medium spans go on the first part and on the fourth part, the second description piece,
        // each found at its first occurrence in the text.
        styledText.setSpan(new AssetsFontSpan(getActivity(), "fonts/Roboto-Medium.ttf"), text.indexOf(textPart1), text.indexOf(textPart1) + textPart1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AssetsFontSpan(getActivity(), "fonts/Roboto-Medium.ttf"), text.indexOf(textDescPart2), text.indexOf(textDescPart2) + textDescPart2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        desc.setText(styledText);
		return v;
	}
}
