package home;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

// Type token for looking up the error messages in the dependency container.
public final class ModelTypeToken extends TypeReference<ErrorMessages> {
}
