package listeners

/** The country flag chosen for a playlist. */
interface CountrySelectListener {
    fun onSelectCountry(country: String?)
}
