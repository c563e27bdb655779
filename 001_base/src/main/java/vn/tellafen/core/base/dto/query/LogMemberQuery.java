/*
 * Projection row pairing a team name with a change date and a status byte.
 */
package vn.tellafen.core.base.dto.query;

import java.time.LocalDate;

public interface LogMemberQuery {
    String getTeamName();

    LocalDate getChangeDate();

    Byte getStatus();
}
