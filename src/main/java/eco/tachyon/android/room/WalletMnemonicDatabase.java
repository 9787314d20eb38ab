/*
 * Provides one shared Room database for wallet mnemonic records and hands out its WalletDao.
 * Callers use getInstance, which builds the database on first use and keeps it in the volatile
 * INSTANCE so later calls skip the lock.
 */
package eco.tachyon.android.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.WalletDao;

public abstract class WalletMnemonicDatabase extends RoomDatabase {

    public abstract WalletDao walletDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker syntheticMarker) {
        }

        // Lazily creates the single database instance with double-checked locking
        public final WalletMnemonicDatabase getInstance(Context context) {
            WalletMnemonicDatabase database = WalletMnemonicDatabase.INSTANCE;
            if (database == null) {
                synchronized (this) {
                    // Re-read under the lock so a thread that waited here reuses the instance
                    // another thread just built instead of creating a second one.
                    database = WalletMnemonicDatabase.INSTANCE;
                    if (database == null) {

                        // The application context keeps this long-lived database from holding on
                        // to a shorter-lived context passed in.
                        database = Room.databaseBuilder(context.getApplicationContext(),
                                WalletMnemonicDatabase.class, "WalletMnemonic.db").build();
                        WalletMnemonicDatabase.INSTANCE = database;
                    }
                }
            }
            return database;
        }
    }

    public static volatile WalletMnemonicDatabase INSTANCE;
    public static final Companion Companion = new Companion(null);

    /** The single database, as Kotlin callers reach the companion's getInstance. */
    public static WalletMnemonicDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

}
