package com.example.iptvlibrary.utils.realm

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.M3uFileDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.DO.XMLTVChannelDO
import com.example.iptvlibrary.DO.XMLTVFileDO
import com.example.iptvlibrary.DO.XMLTVProgramDO
import com.google.gson.Gson
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.migration.AutomaticSchemaMigration as Migration
import android.app.ActivityThread
import java.util.UUID

class RealmInit {
    companion object {
        /**
         * The folder of the database file. Unset, it is the app's files folder (where Realm's
         * Android build puts it); tests point it at a temporary folder.
         */
        @JvmStatic
        var directory: String? = null

        /** Same as getRealm(): a new instance per read. */
        val realm: Realm?
            @JvmName("realm") get() = getRealm()

        /**
         * Every call opens a new Realm from a fresh configuration, so callers get a separate
         * instance per access and must handle null. Opens run one at a time: first opens of a new
         * file racing on several threads could deadlock in Realm's reset of the file.
         */
        @JvmStatic
        @Synchronized
        fun getRealm(): Realm? {
            var realmRes: Realm? = null

            try {
                realmRes = Realm.open(getConfig())
            } catch (e: Exception) {
                // A single retry with the same configuration; if that also throws, the
                // exception is swallowed and the call yields null.
                try {
                    realmRes = Realm.open(getConfig())
                } catch (e: Exception) {
                    realmRes = null
                }
            }
            return realmRes
        }


        private fun getConfig(): RealmConfiguration {
            val config: RealmConfiguration.Builder
            var configLa: Migration.MigrationContext? = null
            val configLambda = Migration { conf ->
                configLa = conf
                // Schemas older than version 10 need generated ids and JSON-encoded extensions
                if (conf.oldRealm.schemaVersion() < 10L) {
                    migrateIDRequired(conf)
                    migrateJavaData(conf)
                }
            }
            if (configLa != null)
                configLambda.migrate(configLa!!)

            // Only these classes belong to the schema, so a new persisted type must be added here.
            config = RealmConfiguration.Builder(
                setOf(
                    M3uFileDO::class,
                    PlaylistDO::class,
                    SerieDO::class,
                    AssetDO::class,
                    XMLTVChannelDO::class,
                    XMLTVFileDO::class,
                    XMLTVProgramDO::class
                )
            )

            config.migration(configLambda)
            config.schemaVersion(SCHEMA_VERSION)
            (directory ?: ActivityThread.currentApplication()?.filesDir?.path)?.let { config.directory(it) }

            return config.build()
        }
        private const val SCHEMA_VERSION = 14L

        private fun migrateIDRequired(conf: Migration.MigrationContext){
            // Each existing row gets a new random UUID; nothing from the old object is used, so
            // rerunning this would assign different ids.
            conf.enumerate(AssetDO::class.simpleName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(M3uFileDO::class.simpleName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(PlaylistDO::class.simpleName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(SerieDO::class.simpleName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(XMLTVChannelDO::class.simpleName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(XMLTVFileDO::class.simpleName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(XMLTVProgramDO::class.simpleName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
        }
        private fun migrateJavaData(conf: Migration.MigrationContext){
            // The old list of strings is serialized with Gson into one value stored in
            // availableExtensions.
            conf.enumerate(M3uFileDO::class.simpleName ?: "",  { old,new ->
                val extensionsDO = old.getValueList("availableExtensions", String::class)
                new?.set("availableExtensions", Gson().toJson(extensionsDO))
            })
        }
    }
}
