/*
 * Manager type for the MediaPlayer-backed sounds in this package.
 */
package org.anddev.andengine.a.a;

import org.anddev.andengine.a.b_2;

public class c extends b_2 {

}
