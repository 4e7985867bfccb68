/*
 * Fixes MenuLabels as the type argument for a Kodein instance lookup.
 */
package app.viewmodel;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

public final class ActivityTitleTypeRef extends TypeReference<MenuLabels> {
}
