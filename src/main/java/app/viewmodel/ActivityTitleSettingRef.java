/*
 * Type token that lets the Kodein container look up MenuLabels by its full generic type.
 */
package app.viewmodel;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

public final class ActivityTitleSettingRef extends TypeReference<MenuLabels> {
}
