/*
 * Builds the second onboarding slide. It inflates the layout, sets the title and image, and fills
 * the description with five joined strings. A regular font covers the whole description and a
 * medium font covers two of its parts.
 */
package unnamed;

import com.cyvatro.android.fontviews.AssetsFontSpan;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class OnboardingSlideTwoFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching; the returned view is attached by the fragment framework.
        View view = layoutInflater.inflate(LayoutIds2.frw_slide2, viewGroup, false);
        TextView textView = (TextView) view.findViewById(ViewIds.slide_title);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.slide_imageView);
        TextView textView2 = (TextView) view.findViewById(ViewIds.slide_description);
        textView.setText(getString(StringResourceIds.newfrw2_title));
        imageView.setImageResource(DrawableResources.frw_image_2);
        String infoPart1 = getString(StringResourceIds.newfrw2_info_1part);
        String infoPart2 = getString(StringResourceIds.newfrw2_info_2part);
        String descrPart1 = getString(StringResourceIds.newfrw2_info_descr_1part);
        String descrPart2 = getString(StringResourceIds.newfrw2_info_descr_2part);
        // Text layout: info part 1 and 2, a blank line, description parts 1 and 2, a newline, then
        // description part 3.
        String str = infoPart1 + " " + infoPart2 + "\n\n" + descrPart1 + " " + descrPart2 + "\n" + getString(StringResourceIds.newfrw2_info_descr_3part);
        SpannableString spannableString = new SpannableString(str);
        // The regular font covers the full text first; the medium spans below cover the chosen
        // parts.
        spannableString.setSpan(new AssetsFontSpan(getContext(), "fonts/Roboto-Regular.ttf"), 0, str.length(), 33);
        // Positions come from indexOf, so each medium span covers the first occurrence of that
        // part's text in str.
        spannableString.setSpan(new AssetsFontSpan(getContext(), "fonts/Roboto-Medium.ttf"), str.indexOf(infoPart1), str.indexOf(infoPart1) + infoPart1.length(), 33);
        spannableString.setSpan(new AssetsFontSpan(getContext(), "fonts/Roboto-Medium.ttf"), str.indexOf(descrPart2), str.indexOf(descrPart2) + descrPart2.length(), 33);
        textView2.setText(spannableString);
        return view;
    }
}
