/*
 * Feeds a RecyclerView from a flat list of typed rows, where each Item pairs a type constant with
 * a section title String, a ServerProfile or a ServerInfo. One of three setters rebuilds that list
 * from scratch, resets the cached selection and redraws everything. The type then picks the layout
 * in onCreateViewHolder and the casts in onBindViewHolder, so a row's value must match its type. A
 * server row shows as selected only when its value's selected flag is set and the
 * "selected_recommand" preference is null or blank. getSelectedIndex uses the same test to find
 * the selected row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.RemoteApi.ServerGroupList
import unnamed.RemoteApi.ServerInfo
import unnamed.RemoteApi.ServerProfile
import eco.tachyon.android.R
import eco.tachyon.android.ServerChooseActivity
import eco.tachyon.android.widgets.image.RoundedImage
import kotlin.math.ceil
import kotlin.math.roundToInt

class ServerListAdapter(
    val onServerSelected: ((ServerInfo) -> Unit)? = null
) : RecyclerView.Adapter<ServerListAdapter.BaseServerHolder>() {
    override fun getItemId(position: Int): Long {
        // Section rows are keyed by position; other rows by the hash of the id, so the same server
        // keeps its id when rows shift.
        return if (items[position].type == TYPE_SECTION) {
            position.toLong()
        } else {
            when (val value = items[position].value) {
                is ServerProfile -> value.id.hashCode().toLong()
                is ServerInfo -> value.id.hashCode().toLong()
                else -> position.toLong()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Rows in display order, indexed directly by adapter position. The setters clear and refill it
     * and then call notifyDataSetChanged, so any other change to it needs its own notify call.
     */
    var items: ArrayList<Item> = ArrayList<Item>()
    @JvmField
    var selectedIndex = -1

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder built for the same type,
     * and casts the value to the class that type carries, so a mismatched Item fails here with
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseServerHolder, position: Int) {
        val sourceItem = items[position].value
        when (items[position].type) {
            TYPE_SECTION -> {
                sourceItem as String
                (holder as SectionHolder).apply {
                    itemView.findViewById<TextView>(ViewIds.tvSection).text = sourceItem
                    // Only the "QUALITY SERVERS" header shows the fast tag; every other header
                    // sets it back to GONE, because header holders are recycled between headers.
                    itemView.findViewById<TextView>(ViewIds.tv_fast_tag)
                        .visibility = if (sourceItem != "QUALITY SERVERS") View.GONE else View.VISIBLE
                }
            }
            TYPE_SERVER_PROFILE -> {
                val profile = sourceItem as ServerProfile?
                (holder as ServerProfileHolder).apply {
                    server = profile
                    nameView.text = profile?.name
                    addressView.text = profile?.address
                    itemView.isSelected = profile != null && profile.selected &&
                        Preferences.getString("selected_recommand").isNullOrBlank()
                }
            }
            TYPE_SERVER -> {
                val serverInfo = sourceItem as ServerInfo?
                (holder as PublicServerHolder).apply {
                    if (serverInfo != null) {
                        itemView.isSelected = serverInfo.selected && Preferences.getString("selected_recommand").isNullOrBlank()
                        nameView.text = serverInfo.name
                        val context = itemView.context
                        // The label is singular below 2: a count of 0 gives "0 server", 1 gives "1
                        // server" and 4 gives "4 servers".
                        val j = serverInfo.count.toInt()
                        countView?.text = if (j < 2) {
                            "$j server"
                        } else {
                            "$j servers"
                        }
                        // Looks the flag up by iconName among the app's drawables; getIdentifier
                        // returns 0 when no such drawable exists, and that selects icon_default.
                        val drawableId = context.resources
                            .getIdentifier(serverInfo.iconName, "drawable", context.packageName)
                        if (drawableId == 0) {
                            flagView.setImageResource(R.drawable.icon_default)
                        } else {
                            flagView.setImageResource(drawableId)
                        }

                        // Set again on every bind so that a recycled holder's arrow acts on the
                        // ServerInfo it now shows, not on the one it held before.
                        arrowView?.setOnClickListener(ServerClickListener(this@ServerListAdapter, serverInfo))
                    }
                }
            }
            TYPE_FAST_SERVER -> {
                val serverInfo = sourceItem as ServerInfo?
                (holder as FastServerHolder).apply {
                    // Fast rows bind only their selected state; no text or image is set from the
                    // value here.
                    itemView.isSelected = serverInfo != null && serverInfo.selected &&
                        Preferences.getString("selected_recommand").isNullOrBlank()
                }
            }
            TYPE_SINGLE_SERVER -> {
                val serverInfo = sourceItem as ServerInfo?
                (holder as CityServerHolder).apply {
                    if (serverInfo != null) {
                        itemView.isSelected = serverInfo.selected && Preferences.getString("selected_recommand").isNullOrBlank()
                        nameView.text = serverInfo.name
                        val context = itemView.context
                        val flagId = context.resources.getIdentifier(serverInfo.iconName, "drawable", context.packageName)
                        if (flagId == 0) {
                            flagView.setImageResource(R.drawable.icon_default)
                        } else {
                            flagView.setImageResource(flagId)
                        }
                        // City rows show the bare number, e.g. "4", unlike the "4 servers" wording
                        // of TYPE_SERVER rows.
                        countView.text = serverInfo.count.toString()
                    }
                }
            }
            TYPE_QUICK_SERVER -> {
                val serverInfo = sourceItem as ServerInfo?
                (holder as QuickServerHolder).apply {
                    if (serverInfo != null) {
                        itemView.isSelected = serverInfo.selected && Preferences.getString("selected_recommand").isNullOrBlank()
                        nameView.text = serverInfo.name
                        // Uses the stored countText; for normal rows built by setServerGroups,
                        // this is the text written there.
                        countView?.text = serverInfo.countText
                        val context = itemView.context
                        val flagId = context.resources.getIdentifier(serverInfo.iconName, "drawable", context.packageName)
                        if (flagId == 0) {
                            flagView.setImageResource(R.drawable.icon_default)
                        } else {
                            flagView.setImageResource(flagId)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseServerHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type outside the six companion constants throws, which can only happen if an
        // Item was built with some other type value.
        val serverHolder = when (viewType) {
            TYPE_SECTION -> {
                SectionHolder(inflater.inflate(R.layout.item_section, parent, false))
            }
            TYPE_SERVER_PROFILE -> {
                ServerProfileHolder(inflater.inflate(R.layout.item_server_profile, parent, false))
            }
            TYPE_SERVER -> {
                PublicServerHolder(inflater.inflate(R.layout.item_pub_server, parent, false))
            }
            TYPE_QUICK_SERVER -> {
                QuickServerHolder(inflater.inflate(R.layout.item_pub_quick_server, parent, false))
            }
            TYPE_SINGLE_SERVER -> {
                CityServerHolder(inflater.inflate(R.layout.item_pub_city_server, parent, false))
            }
            TYPE_FAST_SERVER -> {
                FastServerHolder(inflater.inflate(R.layout.item_fast_server, parent, false))
            }
            else -> throw Exception("Unknown view type = $viewType")
        }
        return serverHolder
    }

    open inner class BaseServerHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class SectionHolder(view: View) : BaseServerHolder(view)

    inner class FastServerHolder(view: View) : BaseServerHolder(view)

    inner class PublicServerHolder(view: View) : BaseServerHolder(view) {
        val nameView: TextView = view.findViewById(ViewIds.tvServerName)
        /**
         * Nullable because a layout may lack this view; findViewById then returns null, and the
         * safe calls in onBindViewHolder skip it.
         */
        val countView: TextView? = view.findViewById(R.id.tvServerCount)
        var flagView: RoundedImage = view.findViewById(ViewIds.ivFlag)
        val arrowView: ImageView? = view.findViewById(ViewIds.btnArrow)
    }

    inner class CityServerHolder(view: View) : BaseServerHolder(view) {
        val nameView: TextView = view.findViewById(ViewIds.tvServerName)
        var flagView: RoundedImage = view.findViewById(ViewIds.ivFlag)
        val countView: TextView = view.findViewById(R.id.tvServerCount)
    }

    inner class QuickServerHolder(view: View) : BaseServerHolder(view) {
        val nameView: TextView = view.findViewById(ViewIds.tvServerName)
        val countView: TextView? = view.findViewById(R.id.tvServerCount)
        var flagView: RoundedImage = view.findViewById(ViewIds.ivFlag)

    }

    inner class ServerProfileHolder(view: View) : BaseServerHolder(view) {
        val nameView: TextView = view.findViewById(ViewIds.tvServerName)
        val addressView: TextView = view.findViewById(ViewIds.tvAddress)
        var server: ServerProfile? = null

        init {
            // Attached once per holder and given the holder rather than a profile, because the
            // same holder is rebound to other rows; server is rewritten on every bind to hold the
            // current profile.
            view.findViewById<ImageView>(ViewIds.btnMore).setOnClickListener(MoreButtonListener(this, view))
        }
    }

    /**
     * type must be one of the companion constants, and value must match it: a String title for
     * TYPE_SECTION, a ServerProfile for TYPE_SERVER_PROFILE and a ServerInfo for the other four
     * types.
     */
    data class Item(
        val type: Int,
        val value: Any,
    )

    /**
     * Returns the cached selectedIndex when it is set. Otherwise it returns the position of the
     * first non-section row that passes the highlight test, or -1 if no row does or the list is
     * empty. Every row that is neither a section nor a profile is cast to ServerInfo, and the scan
     * result is not stored back into selectedIndex.
     */
    fun getSelectedIndex(): Int {
        if (items.isEmpty()) {
            return -1
        }
        selectedIndex.takeIf { it >= 0 }?.let {
            return it
        }

        return items.indexOfFirst {
            if (it.type == TYPE_SERVER_PROFILE) {
                val server = it.value as ServerProfile
                server.selected && Preferences.getString("selected_recommand").isNullOrBlank()
            }else
            {
                if (it.type != TYPE_SECTION) {
                    val server = it.value as ServerInfo
                    server.selected && Preferences.getString("selected_recommand").isNullOrBlank()
                }else {
                    false
                }
            }
        }
    }

    /**
     * Rebuilds the list from a ServerGroupList and also sorts and reassigns that list's arrays in
     * place. While neither ServerChooseActivity.sInitialized nor ServerChooseFragment.initialized
     * is set, it shows only a "QUALITY SERVERS" section of all groups in ascending ping order.
     * Otherwise it also copies the highest-ping part into a "NORMAL SERVERS" section of
     * TYPE_QUICK_SERVER rows. HomeState.fastNode becomes true for a selected quality group and
     * false for a selected normal copy, and it is left unchanged when nothing is selected.
     */
    fun setServerGroups(list: ServerGroupList) {
        selectedIndex = -1
        items.clear()
        list.groups.forEach {
            Logger.debug("getSelectedIndex===quality 开始","sg id===", it.id,"sg isselected=" + it.selected)
        }
        if(!ServerChooseActivity.sInitialized&&!ServerChooseFragment.initialized){
            if (list.groups.isNotEmpty()) {
                list.groups = list.groups
                    .sortedBy {
                        parsePingTime(it)
                    }
                    .toTypedArray()

                items.add(Item(TYPE_SECTION, "QUALITY SERVERS"))
                items.addAll(list.groups.map {
                    if (it.selected) HomeState.fastNode = true
                    Item(TYPE_SERVER, it)
                })
            }
        }else {
            list.groups = list.groups.sortedBy { it ->
                parsePingTime(it)
            }.toTypedArray()


            // The slowest fifth of the sorted groups is also listed as normal servers
            val qualityCount = ceil(list.groups.count() * 0.2).roundToInt()

            // The count rounds up: 7 groups give ceil(1.4) = 2, so the last two are copied; 5
            // groups give 1, 1 gives 1 and 0 gives none. Because the list is sorted ascending,
            // takeLast picks the largest parsePingTime values.
            list.normalGroups = list.groups.takeLast(qualityCount).toMutableList().toTypedArray()
            // Copies field by field into fresh ServerInfo objects, so clearing selected or
            // replacing countText on a normal row below leaves the matching quality row untouched.
            list.normalGroups = list.normalGroups.map {
                ServerInfo().apply {
                    selected = it.selected
                    countText = it.countText
                    id = it.id
                    ping = it.ping
                    cities = it.cities
                    iconName = it.iconName
                    count = it.count
                    name = it.name
                }
            }.toTypedArray()
            list.groups.forEachIndexed { index, serverGroup ->
                Logger.debug("serverGroup pingTime======",index,"   ",serverGroup.ping)
            }

            if (list.groups.isNotEmpty()) {
                list.groups = list.groups
                    .sortedBy {
                        parsePingTime(it)
                    }
                    .toTypedArray()

                items.add(Item(TYPE_SECTION, "QUALITY SERVERS"))
                items.addAll(list.groups.map {
                    if (it.selected) HomeState.fastNode = true
                    Item(TYPE_SERVER, it)
                })
            }

            if (list.normalGroups.isNotEmpty()) {
                list.normalGroups.forEach {
                    // Overwrites the count text on every normal row.
                    it.countText = "3 servers"
                    // A selected server now appears in both sections, and only one of them keeps
                    // the flag. When "select_type" equals "quality", the normal copy is cleared;
                    // otherwise every selected quality group is cleared and the normal copy stays
                    // selected.
                    if(it.selected){
                        if ("quality" == Preferences.getString("select_type")) {
                            it.selected = false
                            Logger.debug("getSelectedIndex","改变normalitem")
                        } else {
                            list.groups.forEach {it2->
                                if(it2.selected){
                                    it2.selected=false
                                    Logger.debug("getSelectedIndex","改变qualityitem")

                                }
                            }
                        }

                    }
                }
                items.add(Item(TYPE_SECTION, "NORMAL SERVERS"))
                items.addAll(list.normalGroups.map {
                    if (it.selected) HomeState.fastNode = false
                    Item(TYPE_QUICK_SERVER, it)
                })


            }
        }




        Logger.debug("TY_LOG=====", "datalistsize====" + items.size)
        notifyDataSetChanged()
    }

    /**
     * With an empty array the list ends up with no rows at all, not even the "Tachyon Protocol"
     * header.
     */
    fun setProxyServers(list: Array<ServerProfile>) {
        selectedIndex=-1
        items.clear()
        if (list.isNotEmpty()) {
            items.add(Item(TYPE_SECTION, "Tachyon Protocol"))
            items.addAll(list.map {
                Item(TYPE_SERVER_PROFILE, it)
            })
        }
        notifyDataSetChanged()
    }

    /**
     * Unlike setProxyServers, this adds the "City" header even when the array is empty, which
     * leaves a one-row list.
     */
    fun setCityServers(list: Array<ServerInfo>) {
        selectedIndex=-1
        items.clear()
        items.add(Item(TYPE_SECTION, "City"))
        items.addAll(list.map {
            Item(TYPE_SINGLE_SERVER, it)
        })
        notifyDataSetChanged()
    }

    /** Redraws one row, e.g. the selected city once the panel shows. */
    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Returns the position of the last ServerInfo row whose id equals sgId and ignores rows of
     * other types. When the id is in both sections, the normal-section row wins because it comes
     * later. Returns 0 for an empty list and also when nothing matches.
     */
    fun findGroupIndex(sgId: String): Int {
        if (items.isEmpty()) {
            return 0
        }
        var groupIndex = 0
        items.forEachIndexed { index, item ->
            if (item.value is ServerInfo) {
                if (sgId == (item.value as ServerInfo).id) {
                    groupIndex = index
                }
            }
        }
        return groupIndex
    }

    fun parsePingTime(serverGroup: ServerInfo) : Double {
        // An empty or zero ping, or a null one, sorts as 10.0.
        return if (CommonUtils.isEmptyOrZero(serverGroup.ping)) {
            return 10.0
        } else {
           serverGroup.ping?.toDouble()?:10.0
        }
    }

    /**
     * View types stored in Item.type and returned from getItemViewType; each one maps to a single
     * layout and holder class in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_SECTION = 1
        private const val TYPE_FAST_SERVER = 2
        private const val TYPE_SERVER = 3
        private const val TYPE_QUICK_SERVER = 4
        private const val TYPE_SINGLE_SERVER = 5
        private const val TYPE_SERVER_PROFILE = 6
    }
}
