package com.example.iptvlibrary.utils.realm

import com.example.iptvlibrary.DO.AssetDO
import com.example.iptvlibrary.DO.M3uFileDO
import com.example.iptvlibrary.DO.PlaylistDO
import com.example.iptvlibrary.DO.SerieDO
import com.example.iptvlibrary.DO.XMLTVChannelDO
import com.example.iptvlibrary.DO.XMLTVFileDO
import com.example.iptvlibrary.DO.XMLTVProgramDO
import com.google.gson.Gson
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.i_2
import io.realm.kotlin.internal.RealmImpl
import io.realm.kotlin.internal.f0_2
import java.util.UUID
import migration.Migration

class RealmInit {
    companion object {
        /**
         * Every read builds a new RealmImpl from a fresh configuration, so callers get a separate
         * instance per access and must handle null.
         */
        val realm: i_2?
            get() {
                var realmRes: i_2? = null

                try {
                    realmRes = RealmImpl(getConfig() as f0_2)
                } catch (e: Exception) {
                    // A single retry with the same configuration; if that also throws, the
                    // exception is swallowed and the property yields null.
                    try {
                        realmRes = RealmImpl(getConfig() as f0_2)
                    } catch (e: Exception) {
                        realmRes = null
                    }
                }
                return realmRes
            }


        private fun getConfig(): RealmConfiguration {
            val config: RealmConfiguration.Builder
            var configLa: Migration.Context? = null
            val configLambda = Migration { conf ->
                configLa = conf
                // Schemas older than version 10 need generated ids and JSON-encoded extensions
                if (conf.oldRealm().schemaVersion() < 10L) {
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

            config.l()
            RealmConfiguration.Builder.o(config, configLambda)

            return config.build()
        }
        private const val SCHEMA_VERSION = 14L

        private fun migrateIDRequired(conf: Migration.Context){
            // Each existing row gets a new random UUID; nothing from the old object is used, so
            // rerunning this would assign different ids.
            conf.enumerate(AssetDO::class.qualifiedName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(M3uFileDO::class.qualifiedName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(PlaylistDO::class.qualifiedName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(SerieDO::class.qualifiedName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(XMLTVChannelDO::class.qualifiedName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(XMLTVFileDO::class.qualifiedName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
            conf.enumerate(XMLTVProgramDO::class.qualifiedName ?: "",  { old,new ->
                new?.set("id", UUID.randomUUID().toString())
            })
        }
        private fun migrateJavaData(conf: Migration.Context){
            // The old list of strings is serialized with Gson into one value stored in
            // availableExtensions.
            conf.enumerate(M3uFileDO::class.qualifiedName ?: "",  { old,new ->
                val extensionsDO = old.valueList(String::class)
                new?.set("availableExtensions", Gson().g(extensionsDO))
            })
        }
    }
}
