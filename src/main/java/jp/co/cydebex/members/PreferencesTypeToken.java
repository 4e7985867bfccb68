/*
 * Captures the Preferences type so Kodein can key bindings by it.
 */
package jp.co.cydebex.members;

import app.data.Preferences;

import org.kodein.di.TypeReference;

public final class PreferencesTypeToken extends TypeReference<Preferences> {
}
