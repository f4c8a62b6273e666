/*
 * Shows the cover step of event creation: a cover image preview and a name field. Both write into
 * the CreateEventViewModel owned by the parent fragment. When the view is created, the first entry
 * of imageMap becomes the selected cover. Tapping the preview opens EventCoverImageBottomDialog
 * with every entry, and its callback replaces both the selection and the preview. Each edit of the
 * name field overwrites cocktailName, and the parent calls shakeEditText when the name is empty.
 * The view model is fetched in onCreateView, so it must exist before onViewCreated reads it.
 */
package com.aldevik.tribe.ui.event.createevent

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asProfileSquare
import com.aldevik.tribe.ui.talk.WatchTalkRecordingActivity
import com.aldevik.tribe.widget.Utiltools.shakeWidget

class CreateEventCoverFragment: Fragment() {
    private lateinit var viewModel: CreateEventViewModel
    /**
     * Each pair is a cover ID and an image URL. The ID is sent as coverPhotoID, and the URL is
     * displayed and stored locally. mapOf keeps insertion order, so toList()[0] is the first
     * listed pair.
     */
    var imageMap = mapOf(
        "18410" to "https://static.events.example/cover_image/c1d5d586d27638190226a3cb3139bb41.jpg",
        "18411" to "https://static.events.example/cover_image/2ee8c1a7958c9e283775f3c80fa7b27f.jpg",
        "18412" to "https://static.events.example/cover_image/821ebfbeed8cc1d3d9224c4b399e1fe6.jpg"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to the parent fragment so that CreateEventFragment reads the
        // same instance. requireParentFragment throws if this fragment is not hosted as a child
        // fragment.
        viewModel = ViewModelProvider(requireParentFragment()).get(CreateEventViewModel::class.java)
        return inflater.inflate(R.layout.create_event_cover_fragment,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so any cover picked earlier is replaced by the first
        // entry when the view is rebuilt.
        viewModel.selectImage =  imageMap.toList()[0]
        // The default image is shown first, and then asProfileSquare is given the selected URL.
        requireView().findViewById<ImageView>(R.id.coverPreviewImage).setImageResource(R.mipmap.default_avatar)
        viewModel.selectImage?.second?.let {
            requireView().findViewById<ImageView>(R.id.coverPreviewImage).asProfileSquare(it)
        }
        requireView().findViewById<ImageView>(R.id.coverPreviewImage).setOnClickListener {

            showEventCoverImageBottomDialog(imageMap.toList())
        }
        requireView().findViewById<EditText>(R.id.partyName).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(edit: Editable?) {
                // The whole current text replaces cocktailName after each change.
                // CreateEventFragment checks that value for emptiness before allowing Next.
                viewModel.cocktailName = edit.toString()
            }
        })
        requireView().findViewById<TextView>(R.id.watchTutorial).setOnClickListener {
            context?.let { it1 ->
                WatchTalkRecordingActivity.launch(it1,  getString(R.string.cocktail_inro),
                    "https://static.events.example/cocktail-party/cocktail_party_toturial_mobile.mp4",
                    "",
                    "")
            }
        }

    }
    /**
     * Called by CreateEventFragment when Next is pressed with an empty name. requireView throws if
     * this fragment's view does not exist yet.
     */
    fun shakeEditText(){
        shakeWidget(requireView().findViewById<EditText>(R.id.partyName))
    }
    /**
     * The listener receives the chosen pair. Storing it in the view model makes that ID and URL
     * the ones submitted on publish.
     */
    private fun showEventCoverImageBottomDialog(imageList: List<Pair<String,String>>){
        val bottomDialog = EventCoverImageBottomDialog.newInstance(imageList)
        bottomDialog.setItemClickListener {
            viewModel.selectImage = it
           requireView().findViewById<ImageView>(R.id.coverPreviewImage).asProfileSquare(it.second)
        }
        bottomDialog.show(childFragmentManager, EventCoverImageBottomDialog::class.java.simpleName)
    }
    companion object{
        fun newInstance(): CreateEventCoverFragment {
            return CreateEventCoverFragment()
        }
    }
}
