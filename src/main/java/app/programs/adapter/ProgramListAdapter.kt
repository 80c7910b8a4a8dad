/*
 * Shows a RecyclerView list of programs, with each row inflated from a view binding and filled by
 * its view holder. Only items that are Program get filled, so rows for any other item keep
 * whatever the inflated or recycled view already shows. Each filled row gets an install indicator,
 * a name, a description and a Glide image. The image URL is built from the server root and the
 * item's image path. Row clicks and "more" button clicks go to the two constructor callbacks.
 */
package app.programs.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirovex.milyoncu.appcrosspromoter.models.Program

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

import utils.AppUtils

import app.binding.ProgramItemBinding
import util.ViewUtils

/**
 * The item count and binding both read items directly, so the list must not change without
 * notifying the adapter.
 */
class ProgramListAdapter(
    private val items: List<Any>,
    private val urlRootOnServer: String,
    private val listenerOnClick: (Any) -> Unit,
    private val listenerOnMoreClick: (Any, View) -> Unit
) : RecyclerView.Adapter<ProgramListAdapter.ProgramViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ProgramItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProgramViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    inner class ProgramViewHolder(private val binding: ProgramItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Any) {
            if (item is Program) {
                // Strips leading and trailing control characters and spaces
                val trimmedUri = item.uri.trim { it <= ' ' }

                // Hidden on every bind, so a recycled row never keeps the label.
                ViewUtils.hide(binding.tvProgramNewText)

                // Both branches set visibility because a recycled row may still carry the previous
                // item's state.
                if (AppUtils.isAppInstalled(binding.root.context, trimmedUri)) {
                    ViewUtils.show(binding.ivPlayDownload)
                } else {
                    ViewUtils.hide(binding.ivPlayDownload)
                }

                binding.tvProgramName.text = item.name
                binding.tvProgramDesc.text = item.desc
                // Loading into the same ImageView replaces any earlier request on it, so a
                // recycled row does not end up with a stale image.
                Glide.with(binding.root)
                    .load(AppUtils.buildUrl(urlRootOnServer, item.img))
                    .centerCrop()
                    .placeholder(R.drawable.img_place_holder_normal)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(
                        ViewUtils.getDrawable(
                            binding.root.resources,
                            R.drawable.icons_programs_list_item_no_photo,
                            null
                        )
                    )
                    .listener(ProgramRequestListener(item, this))
                    .into(binding.ivProgramImg)

                // Listeners are reset on each bind so they capture the current item rather than a
                // recycled one.
                binding.root.setOnClickListener {
                    listenerOnClick(item)
                }

                binding.imgBtnMore.setOnClickListener {
                    listenerOnMoreClick(item, it)
                }
            }
        }
    }


    /**
     * Both callbacks return false, so Glide still applies the loaded image or the error drawable
     * to the target.
     */
    inner class ProgramRequestListener(private val item: Any, private val holder: ProgramViewHolder) :
        RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

    }
}
