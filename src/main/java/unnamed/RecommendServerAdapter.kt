/*
 * Feeds a RecyclerView with a fixed list of recommendation rows: section headers and service rows,
 * where each service row has a total cap and per-region quotas. Until loadServers runs, every
 * service row has no server group and shows zero servers. loadServers takes a server group list
 * and builds, for each service row, a shuffled pick of servers that meets its quotas and cap. It
 * can also put a remembered selection at a stored position, and it stores the pick as a ServerInfo
 * group in the row's payload. notifyDataSetChanged then rebinds the rows, and onBindViewHolder
 * reads that payload to show the server count and the selected state.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.R
import java.util.Collections

class RecommendServerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open inner class RecommendBaseHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class SectionViewHolder(view: View) :
        RecommendBaseHolder(view)

    inner class CityViewHolder(view: View) :
        RecommendBaseHolder(view)

    inner class ServerViewHolder(view: View) :
        RecommendBaseHolder(view) {
        /**
         * The server group built by loadServers for this row, or null before the first load.
         */
        var server: RemoteApi.ServerInfo? = null
        var item: ServerItem? = null
    }

    /**
     * type 1 is a section header whose payload is its title String. type 2 is a service row whose
     * payload is null until loadServers replaces it with a ServerInfo group. limits holds the
     * total cap and the per-region quotas.
     */
    class ServerItem(var type: Int, var name: String, var flagResId: Int, var limits: ServerLimits, var payload: Any?
    )

    /**
     * The order here is the display order. Header rows have a cap of 0 and no regions, and
     * loadServers leaves them unchanged.
     */
    var items: MutableList<ServerItem> = mutableListOf(
            ServerItem(1, "", 0, ServerLimits(0, ArrayList()), "GAME"),
            ServerItem(
                2, "PUBG", R.drawable.icon_pubg, ServerLimits(
                    10, mutableListOf(
                        NamedCount("Singapore", 2),
                        NamedCount("Japan", 1),
                        NamedCount("Republic of Korea", 1),
                        NamedCount("Canada", 1),
                        NamedCount("Russia", 1),
                        NamedCount("Germany", 1),
                        NamedCount("Turkey", 1),
                        NamedCount("India", 2)
                    )
                ), null
            ),
            ServerItem(
                2, "LOL", R.drawable.icon_lol, ServerLimits(
                    5, mutableListOf(
                        NamedCount("Japan", 1),
                        NamedCount("Republic of Korea", 1)
                    )
                ), null
            ),
            ServerItem(
                2, "Roblox", R.drawable.icon_roblox, ServerLimits(
                    5, mutableListOf(
                        NamedCount("Germany", 1),
                        NamedCount("United States", 1),
                        NamedCount("United Kingdom", 1)
                    )
                ), null
            ),
            ServerItem(1, "", 0, ServerLimits(0, ArrayList()), "STREAMING"),
            ServerItem(
                2, "Twitter", R.drawable.icon_twitter, ServerLimits(
                    3, mutableListOf(NamedCount("United States", 1))
                ), null
            ),
            ServerItem(
                2, "Amazon", R.drawable.icon_amazon, ServerLimits(
                    3, mutableListOf(NamedCount("United States", 1))
                ), null
            ),
            ServerItem(
                2, "YouTube", R.drawable.icon_youtube, ServerLimits(
                    3, mutableListOf(NamedCount("United States", 1))
                ), null
            ),
            ServerItem(
                2, "DisneyPlus", R.drawable.icon_disneyplus, ServerLimits(
                    3, mutableListOf(
                        NamedCount("United States", 1)
                    )
                ), null
            ),
            ServerItem(
                2, "HBO", R.drawable.icon_hbo, ServerLimits(
                    3, mutableListOf(NamedCount("United States", 1))
                ), null
            ),
            ServerItem(
                2, "BBC News", R.drawable.icon_bbc, ServerLimits(
                    3, mutableListOf(
                        NamedCount("United Kingdom", 1)
                    )
                ), null
            ),
            ServerItem(
                2, "Hulu", R.drawable.icon_hlu, ServerLimits(
                    3, mutableListOf(NamedCount("United States", 1))
                ), null
            ),
            ServerItem(
                2, "Hotstar", R.drawable.icon_hotstart, ServerLimits(
                    3, mutableListOf(NamedCount("India", 1))
                ), null
            )
        )

    /**
     * The row's type is used as the view type, so every type in items must be one of the values
     * handled in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecommendBaseHolder
        if (viewType == 1) {
            viewHolder =
                SectionViewHolder(
                    inflater.inflate(
                        R.layout.item_section,
                        parent,
                        false
                    )
                )
        } else if (viewType == 2) {
            viewHolder =
                ServerViewHolder(
                    inflater.inflate(
                        R.layout.item_recommand_server,
                        parent,
                        false
                    )
                )
        } else if (viewType == 3) {
            viewHolder =
                CityViewHolder(
                    inflater.inflate(
                        R.layout.item_pub_city_server,
                        parent,
                        false
                    )
                )
        } else {
            // Any type other than 1, 2 or 3 stops the inflation with an exception.
            throw Exception("Unknown view type = $viewType")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RecommendBaseHolder
        val payload: Any? = items[position].payload
        val itemType = items[position].type
        if (itemType == 1) {
            val sectionHolder = viewHolder as SectionViewHolder
            // Header payloads must be Strings, or this cast throws.
            sectionHolder.itemView.findViewById<TextView>(R.id.tvSection).setText(payload as String)
            sectionHolder.itemView.findViewById<TextView>(R.id.tv_fast_tag).setVisibility(View.VISIBLE)
        } else if (itemType == 2) {
            val serverHolder = viewHolder as ServerViewHolder
            serverHolder.item = items[position]
            serverHolder.item?.let {
                serverHolder.itemView.findViewById<ImageView>(R.id.ivFlag)
                    .setImageResource(it.flagResId)
            }
            serverHolder.item?.let {
                serverHolder.itemView.findViewById<TextView>(R.id.tvServerName)
                    .setText(it.name)
            }
            // btnArrow is looked up as nullable, so a layout without it simply gets no click
            // listener.
            serverHolder.itemView.findViewById<ImageView?>(R.id.btnArrow)
                ?.setOnClickListener(ArrowClickListener(serverHolder))
            // Before loadServers has run the payload is null, so the row shows "0 servers" and is
            // not selected.
            val server = serverHolder.item?.payload as? RemoteApi.ServerInfo
            serverHolder.server = server
            if (server?.cities.isNullOrEmpty()) {
                serverHolder.itemView.findViewById<TextView>(R.id.tvServerCount).setText("0 servers")
            } else {
                // One city gives "1 server"; three give "3 servers".
                if (server?.cities?.size!! <= 1) {
                    serverHolder.itemView.findViewById<TextView>(R.id.tvServerCount)
                        .setText("${serverHolder.server?.cities?.size!!} server")
                } else {
                    serverHolder.itemView.findViewById<TextView>(R.id.tvServerCount)
                        .setText("${serverHolder.server?.cities?.size!!} servers")
                }
            }
            val selectedServer = serverHolder.server
            // The row shows as selected only when its group was marked selected in loadServers.
            serverHolder.itemView.isSelected = selectedServer != null && selectedServer.selected
            Logger.log(
                "TY_LOG=====",
                "itemView.isSelected===" + serverHolder.itemView.isSelected
            )
        } else if (itemType == 3) {
            val cityHolder = viewHolder as CityViewHolder
            val group = payload as RemoteApi.ServerInfo
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Set for the whole rebuild. A call that arrives while it is true is logged and ignored, so
     * rows are never rebuilt twice at once.
     */
    var updating: Boolean = false
    fun loadServers(list: RemoteApi.ServerGroupList) {
        if (updating) {
            Logger.log("TY_LOG=====", "数据构造中")
            return
        }
        updating = true
        var servers: MutableList<RemoteApi.ServerInfo> = ArrayList()
        // The flat server list is cleared and rebuilt from all groups for every row, so each row
        // picks from the full set.
        for (item: ServerItem in items) {
            servers.clear()
            val data: MutableList<MutableList<Boolean>?> = ArrayList(list.groups.size)
            var selectedItem: RemoteApi.ServerInfo? = null
            for (group: RemoteApi.ServerInfo? in list.groups) {
                var groupData: MutableList<Boolean>? = null
                val groupArray = group?.cities
                if (group != null && groupArray != null) {
                    groupData = ArrayList(groupArray.size)
                    for (s: RemoteApi.ServerInfo in groupArray) {
                        // Each city takes its group's name, so the region match below compares
                        // group names with the NamedCount names.
                        s.name = group.name
                        if (s.selected) {
                            // If several cities are marked selected, the last one found is kept.
                            selectedItem = s
                        }
                        groupData.add(servers.add(s))
                    }
                }
                data.add(groupData)
            }

            // The list is shuffled for each row, so which servers fill a region's quota changes
            // from one call to the next.
            servers = servers.toMutableList()
            Collections.shuffle(servers)
            // Header rows (type 1) get no group.
            if (item.type == 2) {
                val quality: MutableList<RemoteApi.ServerInfo> = ArrayList()
                val limits: ServerLimits = item.limits
                val size: Int = limits.regions.size
                var i = 0
                // Regions are taken in order, each giving at most its count of matching servers.
                // For PUBG that is up to 2 from Singapore, 1 each from the next six regions and 2
                // from India, which is at most 10.
                while (i < size) {
                    val region: NamedCount = limits.regions.get(i)
                    ++i
                    var founds: MutableList<RemoteApi.ServerInfo> = ArrayList()
                    for (server: RemoteApi.ServerInfo in servers) {
                        if (server.name == region.name) {
                            founds.add(server)
                        }
                    }
                    if (!founds.isEmpty()) {
                        if (founds.size > region.count) {
                            founds = founds.subList(0, region.count)
                        }
                    }
                    quality.addAll(founds)
                }
                // Free places up to the cap are filled from the remaining servers. For LOL (cap
                // 5), one Japan and one Korea server leave 3 places, which take the first 3 of the
                // rest of the shuffled list.
                if (quality.size < limits.max) {
                    // The servers already picked are removed first, so the fill adds no
                    // duplicates.
                    servers.removeAll(quality)
                    val max = limits.max - quality.size
                    if (!servers.isEmpty()) {
                        if (max >= servers.size) {
                            quality.addAll(servers)
                        } else {
                            quality.addAll(servers.subList(0, max))
                        }
                    }
                }

                var select = false
                // The remembered selection applies only when the stored recommendation name equals
                // this row's name. Any earlier copy is removed so the selected server appears
                // once.
                if (selectedItem != null && Preferences.getString("selected_recommand") == item.name) {
                    if (quality.contains(selectedItem)) {
                        quality.remove(selectedItem)
                    }
                    // Example with cap 5 and 5 picks: the stored position 2 inserts at index 2 and
                    // drops the sixth entry, while position 5 replaces index 4. If the list is
                    // shorter than the position, the server is not placed, but the row is still
                    // marked selected.
                    if (quality.size >= Preferences.getInt("selected_city_position")) {
                        if (Preferences.getInt("selected_city_position") == item.limits.max) {
                            // The list is full here, so the selected server takes the last place.
                            quality[Preferences.getInt("selected_city_position") - 1] = selectedItem
                        } else {
                            quality.add(Preferences.getInt("selected_city_position"), selectedItem)
                            if (quality.size > item.limits.max) {
                                quality.removeLast()
                            }
                        }
                    }
                    select = true
                }
                val size2: Int = quality.size
                // Only lists of 3 or 4 servers are sorted, and only when no remembered selection
                // was placed, so a placed selection keeps its position.
                if (3 <= size2 && size2 <= 4) {
                    if (!select) {
                        if (quality.size > 1) {
                            val comparator: Comparator<RemoteApi.ServerInfo> =
                                ServerComparator()
                            if (quality.size > 1) {
                                Collections.sort(quality, comparator)
                            }
                        }
                    }
                }
                // The pick becomes a new group whose cities are the chosen servers and whose count
                // is their number. onBindViewHolder reads this group back as the row's server.
                val group = RemoteApi.ServerInfo()
                val groupServers = quality.toTypedArray()
                group.cities = groupServers
                if (groupServers.isEmpty()) {
                    group.count = 0
                } else {
                    group.count = groupServers.size.toLong()
                }
                group.selected = select
                item.payload = group
            }
        }
        Logger.log("TY_LOG=====", items.toString())
        // The flag is cleared before the notify, so a call made during the rebind is not ignored.
        updating = false
        notifyDataSetChanged()
    }
}
