// Stand-in for Serene Seasons, not the real class.
package sereneseasons.api.season;

public interface ISeasonState {
    Season getSeason();

    Season.SubSeason getSubSeason();
}
