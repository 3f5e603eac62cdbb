/*
 * Holds a single Repository created when the class loads. Each of the four getters returns that
 * same instance for any context passed, including null, so every caller shares one repository.
 */
package com.elvelin.framework.repository;

import android.content.Context;

/**
 * The repository the presenters share.
 */
public final class RepositoryProvider {
    private static final Repository REPOSITORY = new Repository();

    private RepositoryProvider() {
    }

    public static Repository getRepository(Context context) {
        return REPOSITORY;
    }

    public static Repository provide(Context context) {
        return REPOSITORY;
    }

    public static Repository provideRepository(Context context) {
        return REPOSITORY;
    }

    public static Repository getInstance(Context context) {
        return REPOSITORY;
    }
}
