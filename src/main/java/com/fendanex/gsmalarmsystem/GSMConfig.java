/*
 * Fixed tables of the panel models and their icons, read together by position.
 */
package com.fendanex.gsmalarmsystem;

import com.fendanex.gsmalarmsystem.anniweier.R;

/**
 * The panel models, in the order of the model popup, and their icons at the same positions.
 */
public class GSMConfig {

	public static final String[] listName = { "KR-7016G", "G10", "KR-G12", "Q7", "Q7L", "Q12", "V12" };

	/**
	 * Keep the same length and order as listName, since both arrays are read with one position.
	 */
	public static final int[] listIcon = { R.drawable.icon_7016g, R.drawable.icon_g11, R.drawable.icon_g12,
			R.drawable.icon_5008g, R.drawable.icon_5900g, R.drawable.icon_6120g, R.drawable.icon_8218g };
}
