// Stand-in for the generic EPG grid library: the adapter of the time slots above the grid. It
// behaves as the channel column's adapter does, one cell an item, so it is that class.
package adapters

typealias TimelineAdapter<T> = ChannelsAdapter<T>
