package drive

/** A backup file on Drive: the Drive API's file model (id, name, createdTime, parents, properties). */
typealias DriveBackupFile = com.google.api.services.drive.model.File
