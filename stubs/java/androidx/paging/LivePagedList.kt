// Stand-in for androidx.paging:paging-runtime-ktx 2.x (no registry serves it): the toLiveData
// extension the view models call, handing on to paging-runtime's LivePagedListBuilder.
package androidx.paging

import androidx.lifecycle.LiveData

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    pageSize: Int,
    initialLoadKey: Key? = null
): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, pageSize).setInitialLoadKey(initialLoadKey).build()
