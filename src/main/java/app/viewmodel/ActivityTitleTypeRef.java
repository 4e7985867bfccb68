package app.viewmodel;

import app.strings.MenuLabels;

import zb.c0_2;

/**
 * Concrete subclass keeps MenuLabels as a retained type argument for lookup.
 */
public final class ActivityTitleTypeRef extends c0_2<MenuLabels> {
}
