// Stand-in for the AdWhirl ad SDK's banner view, which no registry serves: an empty
// ViewGroup that layouts inflate by its full name. It fetches and shows no ad.
package com.adwhirl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdWhirlInterface(AdWhirlInterface i) {
	}

	public void setMaxWidth(int width) {
	}

	public void setMaxHeight(int height) {
	}
}
