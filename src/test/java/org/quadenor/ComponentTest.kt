/*
 * Checks that the app's dependency graph can build each screen's view model inside a real
 * MainActivity under Robolectric. Plain view models are looked up by class name through the
 * activity's ViewModelProvider. Assisted ones go through a creation callback that receives their
 * factory. Finally, the singleton component's database and HTTP client providers are checked to
 * return the same instance on repeated calls.
 */
package org.quadenor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.MainActivity
import org.quadenor.stanza.MainActivityViewModel
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionViewModel
import org.quadenor.stanza.presentation.collectionSettings.CollectionSettingsViewModel
import org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel
import org.quadenor.stanza.presentation.songImage.SongImageViewModel
import org.quadenor.stanza.presentation.songList.SongListViewModel
import org.robolectric.Robolectric
import org.quadenor.stanza.testing.AppRunner
import org.robolectric.RuntimeEnvironment

/** The program's own component builds every view model the screens ask for, over one set of singletons. */
@RunWith(AppRunner::class)
class ComponentTest {
    @Test
    fun everyViewModelComesFromTheComponent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val provider = ViewModelProvider(activity)
        // Each entry becomes a class name through the prefix and a "ViewModel" suffix. For
        // example, "signIn.SignIn" becomes
        // org.quadenor.stanza.presentation.signIn.SignInViewModel. A renamed class fails in
        // Class.forName with ClassNotFoundException, not in the assertion.
        listOf("settings.accountSettings.AccountSettings", "browse.Browse", "settings.buyPrints.BuyPrints",
            "settings.changePassword.ChangePassword", "createCollection.CreateCollection", "discover.Discover",
            "myLibrary.MyLibrary", "products.ProductScreen", "settings.recentPrints.RecentPrint", "settings.Setting",
            "signIn.SignIn", "signUp.SignUp", "settings.subscription.Subscription").forEach {
            // The cast is unchecked because Class.forName returns Class<*>.
            @Suppress("UNCHECKED_CAST")
            assertNotNull(it, provider[Class.forName("org.quadenor.stanza.presentation.${it}ViewModel") as Class<ViewModel>])
        }
        assertNotNull(provider[MainActivityViewModel::class.java])
        // Builds a provider over the activity's own store and default factory, with extras that
        // carry the creation callback. Hilt then hands the assisted factory F to create. Because
        // the store is shared, a later request for the same class returns the cached instance.
        fun <VM : ViewModel, F> assisted(cls: Class<VM>, create: (F) -> VM) = ViewModelProvider.create(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback(create)
        )[cls]
        assertNotNull(assisted(AddSongsCollectionViewModel::class.java) { f: AddSongsCollectionViewModel.Factory -> f.create("1") })
        assertNotNull(assisted(CollectionSettingsViewModel::class.java) { f: CollectionSettingsViewModel.Factory -> f.create("1") })
        assertNotNull(assisted(EditCollectionViewModel::class.java) { f: EditCollectionViewModel.Factory -> f.create("1") })
        assertNotNull(assisted(SongImageViewModel::class.java) { f: SongImageViewModel.Factory -> f.create(emptyList(), "1") })
        assertNotNull(assisted(SongListViewModel::class.java) { f: SongListViewModel.Factory -> f.create("1", "book") })

        // Casts the application's component to its concrete SingletonCImpl so the test can read
        // the provider fields directly.
        val singletons = (RuntimeEnvironment.getApplication() as StanzaApp).generatedComponent()
            as `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`
        // Two get calls returning the same object show that the provider is scoped, not creating a
        // new database each time.
        assertSame(singletons.provideRoomDatabaseProvider.get(), singletons.provideRoomDatabaseProvider.get())
        assertSame(singletons.provideOkHTTPClientProvider.get(), singletons.provideOkHTTPClientProvider.get())
    }
}
