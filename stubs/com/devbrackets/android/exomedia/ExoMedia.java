// Stand-in for ExoMedia of ExoMedia 4.x (com.devbrackets.android:exomedia; only the incompatible 5.x is
// served): only remembers the data source factory provider. The stand-in AudioPlayer plays through
// android.media.MediaPlayer and never asks the provider for a factory.
package com.devbrackets.android.exomedia;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class ExoMedia {
    private static volatile DataSourceFactoryProvider dataSourceFactoryProvider;

    private ExoMedia() {
    }

    /** A single-method interface, so Kotlin callers can pass a lambda. */
    public interface DataSourceFactoryProvider {
        DataSource.Factory provide(String userAgent, TransferListener listener);
    }

    public static void setDataSourceFactoryProvider(DataSourceFactoryProvider provider) {
        dataSourceFactoryProvider = provider;
    }
}
