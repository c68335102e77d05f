// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which no registry here
// serves: a small in-memory document store, kept for the life of the process, with only the
// members the app calls. Tasks are the real play-services-tasks ones, already complete.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {
    /** Collection path to its documents, each a copy of what was set. */
    internal val collections = mutableMapOf<String, MutableMap<String, Map<String, Any?>>>()

    fun collection(path: String): CollectionReference = CollectionReference(this, path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filter: (Map<String, Any?>) -> Boolean = { true }
) {
    fun whereEqualTo(field: String, value: Any?): Query = Query(firestore, path) { filter(it) && it[field] == value }

    fun get(): Task<QuerySnapshot> = synchronized(firestore) {
        val docs = firestore.collections[path].orEmpty().filterValues(filter)
        Tasks.forResult(QuerySnapshot(docs.map { (id, data) -> DocumentSnapshot(CollectionReference(firestore, path).document(id), data) }))
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(id: String): DocumentReference = DocumentReference(this, id)
}

class DocumentReference internal constructor(private val parent: CollectionReference, val id: String) {
    private val firestore get() = parent.firestore

    fun collection(name: String): CollectionReference = CollectionReference(firestore, "${parent.path}/$id/$name")

    fun set(data: Map<String, Any?>): Task<Void> = synchronized(firestore) {
        firestore.collections.getOrPut(parent.path) { mutableMapOf() }[id] = data.toMap()
        Tasks.forResult(null)
    }

    fun delete(): Task<Void> = synchronized(firestore) {
        firestore.collections[parent.path]?.remove(id)
        Tasks.forResult(null)
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val data: Map<String, Any?>) {
    val id: String get() = reference.id

    /**
     * A field of another type gives null here, unlike Firestore, whose getString, getDouble and
     * getLong throw a RuntimeException when the stored value is not a string or a number.
     */
    fun getString(field: String): String? = data[field] as? String
    fun getDouble(field: String): Double? = (data[field] as? Number)?.toDouble()
    fun getLong(field: String): Long? = (data[field] as? Number)?.toLong()
}
