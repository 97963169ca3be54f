/*
 * Backs a screen for editing an existing collection. It loads the collection once at creation, and
 * `onEvent` turns each UI event into a change of one `StateFlow` state. One-shot outcomes go out
 * through three unbuffered channels, exposed as flows: the page to return to after a save,
 * "success" after a delete, and a credential redirect. Saving and deleting both read the
 * collection loaded into state, so they need a successful fetch first. For as long as
 * `viewModelScope` lives, a background collector also copies the staging-server preference into
 * `DataRepository`.
 */
package org.quadenor.stanza.presentation.collectionSettings

import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Color

import java.time.Instant
import java.time.format.DateTimeFormatter

import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl
import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.useCases.media.DeleteCollection
import org.quadenor.stanza.domain.useCases.media.GetCollectionById
import org.quadenor.stanza.domain.useCases.media.ReplaceCoverAndCollection
import org.quadenor.stanza.presentation.createCollection.Visibility
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * Hilt creates this through `Factory`, so the collection id is passed in at creation instead of
 * coming from the dependency graph.
 */
@HiltViewModel(assistedFactory = CollectionSettingsViewModel.Factory::class)
class CollectionSettingsViewModel @AssistedInject constructor(
  private val getCollectionById: GetCollectionById,
  private val replaceCoverAndCollection: ReplaceCoverAndCollection,
  private val deleteCollection: DeleteCollection,private val dataStoreRepository: DataStoreRepository,
  @Assisted private val collectionId: String? = null
) : ViewModel() {
  @AssistedFactory
  interface Factory {
    /**
     * The id may be null or empty, and both fetching and deleting then stop without any network
     * call.
     */
    fun create(collectionId: String?): CollectionSettingsViewModel
  }


  /**
   * The initial state is built from positional arguments, so their order has to match the
   * parameter order of `CollectionSettingsState`'s constructor.
   */
  private val _state = MutableStateFlow(CollectionSettingsState("", "", Visibility.Private, null, null, false, Color(0xFF9E9E9E), Color.White, null, false, true, "", "", true, true, false, false, false))
  val state = _state.asStateFlow()

  /**
   * A default `Channel` is a rendezvous channel, so `send` suspends until the screen collects, and
   * `receiveAsFlow` hands each value to only one collector.
   */
  private val resultChannel = Channel<String>()
  val channel = resultChannel.receiveAsFlow()

  /**
   * Receives "success" only after a delete call returns 204.
   */
  private val deleteCollectionChannel = Channel<String>()
  val deleteCollectionChannelFlow = deleteCollectionChannel.receiveAsFlow()

  /**
   * Receives "products" for a subscription-required error and "signup" for either of the two
   * refresh-token messages.
   */
  private val invalidCredentialChannel = Channel<String>()
  val invalidCredChannel = invalidCredentialChannel.receiveAsFlow()


  init {
    // get the collection from the id passed in
    fetchCollection(collectionId)
    // `collect` does not return on its own, so this coroutine keeps
    // `DataRepository.useStagingServer` in step with every preference change until the scope is
    // cancelled.
    viewModelScope.launch {
      // follow the "use staging server" preference
      val repository = dataStoreRepository as DataStoreRepositoryImpl
      repository.getBoolean(repository.useStagingServerKey)
        .collect { useStagingServer ->
          DataRepository.useStagingServer = useStagingServer
        }
    }
  }

  /**
   * Loading is set and the old error cleared before the coroutine starts, so a retry shows the
   * spinner at once.
   */
  private fun fetchCollection(collectionId: String?) {
    _state.update {
      it.copy(
        isLoading = true,
        error = ""
      )
    }
    viewModelScope.launch {
      // With no id, loading simply ends and the state keeps its initial values.
      if (collectionId.isNullOrEmpty()) {
        _state.update { it.copy(isLoading = false) }
        return@launch
      }
      val collectionResponse = getCollectionById(collectionId, null)
      // Only 200 counts as success, and then `data` is cast to `CollectionAndSongsModel`.
      if (collectionResponse.responseCode == 200) {
        val collectionModel = collectionResponse.data as CollectionAndSongsModel
        // Only the exact string "public" maps to `Visibility.Public`; any other value, including
        // "Public", becomes `Private`.
        _state.update {
          it.copy(
            isLoading = false,
            collectionsTitle = collectionModel.title,
            cover = collectionModel.cover,
            visibility = if (collectionModel.visibility == "public") Visibility.Public else Visibility.Private,
            collection = collectionModel,
          )
        }
      }else {
        // display the error screen with the retry button
        val errorMessage = collectionResponse.error?.detail.toString()
        // In Kotlin, `toString()` on a null `detail` gives "null", which falls to the else branch.
        // The three redirect branches only send on the channel and leave the state as it is.
        when (errorMessage) {
          "subscription-required" -> {
            invalidCredentialChannel.send("products")
          }
          "Refresh Token invalid" -> {
            invalidCredentialChannel.send("signup")
          }
          "Attach refresh token via bearer auth" -> {
            invalidCredentialChannel.send("signup")
          }
          else -> {
            _state.update {
              it.copy(
                isLoading = false,
                error = errorMessage
              )
            }
          }
        }
      }

    }
  }

  /**
   * All UI changes enter here; each synchronous branch is one atomic `update` of the state.
   */
  fun onEvent(event: CollectionSettingsEvents) {
    when (event) {
      is CollectionSettingsEvents.OnRetry -> {
        // Retries with the id given at construction.
        fetchCollection(collectionId)
      }
      is CollectionSettingsEvents.OnTitleChanged -> {
        _state.update {
          it.copy(
            collectionsTitle = event.title
          )
        }
      }
      is CollectionSettingsEvents.OnVisibilityChanged -> {
        _state.update {
          it.copy(
            visibility = event.visibility
          )
        }
      }
      is CollectionSettingsEvents.OnSaveCollection -> {
        // The whole save runs in one coroutine, and `isLoading` is cleared at the end whatever the
        // outcome.
        viewModelScope.launch {
          _state.update {
            it.copy(
              isLoading = true,
            )
          }
          // gather the edited collection information from the state and re-construct a
          // CollectionModel
          val collection = state.value.collection
          // If no collection was loaded, nothing is sent and only the loading flag resets.
          if (collection != null) {
            // `copy` keeps every other field of the loaded model. `updatedAt` gets the current
            // time as an ISO-8601 UTC instant ending in "Z".
            val requestBodyCollectionModel = collection.copy(
              title = state.value.collectionsTitle,
              visibility = if (state.value.visibility == Visibility.Public) "public" else "private",
              updatedAt = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
            )
            // The old cover id comes from the loaded collection, and `newCover` stays at its
            // initial value unless `OnSaveClicked` has stored a bitmap.
            val oldCoverId = collection.cover
            val newCover = state.value.newCover
            val updateCollectionResult = replaceCoverAndCollection(
              oldCoverId,
              newCover,
              requestBodyCollectionModel
            )
            if (updateCollectionResult.responseCode == 200) {
              // The page sent is the location recorded in `DataRepository` when editing began,
              // such as "browse" or "my_library".
              val lastPage = when {
                DataRepository.editCollectionBeginningLocation.equals("browse") -> "browse"
                DataRepository.editCollectionBeginningLocation.equals("my_library") -> "my_library"
                else -> DataRepository.editCollectionBeginningLocation
              }
              // Suspends until the screen receives the page, and only then is `isLoading` cleared
              // below.
              resultChannel.send(lastPage)
            } else {
              // show the error in the snack bar
              val errorMessage = updateCollectionResult.error?.detail.toString()
              // Same redirect mapping as the fetch, but other errors go to `snackBarError` instead
              // of the full-screen `error`.
              when (errorMessage) {
                "subscription-required" -> {
                  invalidCredentialChannel.send("products")
                }
                "Refresh Token invalid" -> {
                  invalidCredentialChannel.send("signup")
                }
                "Attach refresh token via bearer auth" -> {
                  invalidCredentialChannel.send("signup")
                }
                else -> {
                  _state.update {
                    it.copy(
                      snackBarError = errorMessage
                    )
                  }
                }
              }
            }
          }
          // Runs after success, failure and a missing collection alike.
          _state.update {
            it.copy(
              isLoading = false,
            )
          }
        }
      }
      is CollectionSettingsEvents.OnDeleteCollection -> {
        // The cover id is read before launching, so it reflects the state at the moment of the
        // event.
        val oldCoverId = state.value.collection?.cover
        viewModelScope.launch {
          // A delete needs both the collection id and its cover id; if either is missing, the
          // dialog just closes.
          if (collectionId.isNullOrEmpty()) {
            _state.update { it.copy(showConfirmDeleteCollection = false, loadingDelete = false) }
            return@launch
          }
          if(oldCoverId.isNullOrEmpty()) {
            _state.update { it.copy(showConfirmDeleteCollection = false, loadingDelete = false) }
            return@launch
          }
          val deleteCollectionResult = deleteCollection(
            collectionId,
            oldCoverId
          )
          // Success here is 204, unlike the 200 checked by the fetch and the save.
          if (deleteCollectionResult.responseCode == 204) {
            deleteCollectionChannel.send("success")
          } else {
            // show the error in the snack bar
            val errorMessage = deleteCollectionResult.error?.detail.toString()

            // Every delete failure, credential messages included, goes to the snackbar; nothing is
            // sent on the credential channel.
            _state.update {
              it.copy(
                snackBarError = errorMessage
              )
            }
          }
          // The dialog closes and the delete spinner resets after either result.
          _state.update {
            it.copy(
              showConfirmDeleteCollection = false,
              loadingDelete = false,
            )
          }
        }
      }
      is CollectionSettingsEvents.OnToggleEditCoverSheet -> {
        // Flipping inside `update` reads the latest value, so two quick toggles cancel out.
        _state.update {
          it.copy(
            isCoverSheetOpen = !it.isCoverSheetOpen
          )
        }
      }
      is CollectionSettingsEvents.OnToggleColorPicker -> {
        _state.update {
          it.copy(
            colorPickerOpen = !it.colorPickerOpen
          )
        }
      }
      is CollectionSettingsEvents.OnBorderColorChanged -> {
        _state.update {
          it.copy(
            borderColor = event.color
          )
        }
      }
      is CollectionSettingsEvents.OnBackgroundColorChanged -> {
        _state.update {
          it.copy(
            backgroundColor = event.color
          )
        }
      }
      is CollectionSettingsEvents.OnSetBackgroundType -> {
        _state.update {
          it.copy(
            coverBackgroundType = event.type
          )
        }
      }
      is CollectionSettingsEvents.OnSaveClicked -> {
        // Only stores the bitmap; the upload happens later, on `OnSaveCollection`, through
        // `newCover`.
        _state.update {
          it.copy(
            newCover = event.imageBitmap
          )
        }
      }
      is CollectionSettingsEvents.OnClearSnackBarError -> {
        // A `StateFlow` skips values equal to the current one, so clearing the message lets a
        // later identical error appear as a new change.
        _state.update {
          it.copy(
            snackBarError = ""
          )
        }
      }
      is CollectionSettingsEvents.OnSetTitleVisibility -> {
        _state.update {
          it.copy(
            titleVisible = event.visible
          )
        }
      }
      is CollectionSettingsEvents.OnSetBorderVisibility -> {
        _state.update {
          it.copy(
            borderVisible = event.visible
          )
        }
      }
      is CollectionSettingsEvents.OnToggleDeleteCollectionDialog -> {
        // Toggled here; the delete coroutine also sets it to false when it finishes.
        _state.update {
          it.copy(
            showConfirmDeleteCollection = !it.showConfirmDeleteCollection
          )
        }
      }
      is CollectionSettingsEvents.OnToggleLoadingDelete -> {
        // A flip rather than a set value, so it relies on being toggled on before the delete
        // coroutine resets it to false.
        _state.update {
          it.copy(
            loadingDelete = !it.loadingDelete
          )
        }
      }
    }
  }

}
