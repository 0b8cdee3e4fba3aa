package hu.jalmetra.pannonwork.custom;

import android.text.style.BulletSpan;

/**
 * Bullet span that takes the bullet colour first and the gap after it.
 */
public class MyBulletSpan extends BulletSpan {

	public MyBulletSpan(int color, int gapWidth) {
		// BulletSpan takes the gap first and the colour second, so the arguments swap here.
		super(gapWidth, color);
	}
}
