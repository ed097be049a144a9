/*
 * Renders a profile header with a picture, the customer's full name and customer number, and the
 * total available balance. Each recomposition derives the total, its formatted text, its color and
 * the name parts through fresh AccountHelper instances, and reads the customer number from the
 * injected view model. The showEndAligned flag picks where the balance appears: right-aligned
 * inside the header row, or in a centered block emitted after the row. Text colors switch on
 * isTipp() throughout.
 */
package de.brareza.app.tabbar.ui.view.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.brareza.app.R
import de.brareza.app.common.theme.barItemTextSelected
import de.brareza.app.common.theme.barItemTextSelectedT24
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.tabbar.domain.account.AvailableBalance
import de.brareza.app.tabbar.domain.account.PersonalData
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.tabbar.utilities.AccountHelper

@Composable
fun AccountTotalBalanceData(
    showEndAligned: Boolean,
    availableBalance: List<AvailableBalance>,
    personalData: List<PersonalData>,
    model: AccountViewModel = hiltViewModel(),
) {
    // The total is computed once from the whole list, and both the formatted text and the label
    // color are derived from it, so a change to the total's type affects both following lines.
    val totalBalance = AccountHelper().getTotalBalance(availableBalance)
    val formattedValue = AccountHelper().getFormattedValue(totalBalance)
    val labelColor = AccountHelper().getLabelColor(totalBalance, isTipp())
    // First and last name are fetched separately and later joined with one space, so the header
    // keeps that space even when one part is empty.
    val firstName = AccountHelper().getFirstName(personalData)
    val lastName = AccountHelper().getLastName(personalData)
    // The customer number comes from the view model rather than from personalData; the parameter
    // defaults to a Hilt-provided instance, so callers normally omit it.
    val customerNumber = model.getCustomerNumber()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The null contentDescription makes accessibility services skip the image; because padding
        // follows size, the 8dp end padding falls inside the 88dp box.
        Image(
            painter = painterResource(R.drawable.ic_picto_winner_closeup),
            contentDescription = null,
            modifier = Modifier
                .size(88.dp)
                .padding(end = 8.dp),
            contentScale = ContentScale.Fit
        )
        // With weight(1f) this column takes the width left after the image; when the end-aligned
        // balance column is present it also has weight 1f, so the two split that width equally.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 14.dp)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "$firstName $lastName",
                modifier = Modifier
                    .fillMaxWidth(),
                color = if (isTipp()) barItemTextSelectedT24 else textPrimary,
                textAlign = TextAlign.Start,
                style = typography.headlineMedium,
            )
            Text(
                text = "${strings["profile.customer_number"]} $customerNumber",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 11.dp),
                color = if (isTipp()) barItemTextSelectedT24 else barItemTextSelected,
                textAlign = TextAlign.Start,
                style = typography.displayMedium,
            )
        }
        // Only in this branch does the balance share the row with the name.
        if(showEndAligned) {
            Column(
                modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Wrapping each text in a Box aligned End pushes it to the right edge, even though
                // the column's children otherwise align to Start.
                Box(modifier = Modifier.align(Alignment.End)) {
                    Text(
                        text = strings["profile.account.total.balance"] ?: "",
                        color = if (isTipp()) barItemTextSelectedT24 else textPrimary,
                        textAlign = TextAlign.End,
                        style = typography.headlineMedium,
                    )
                }
                Box(modifier = Modifier.align(Alignment.End)) {
                    Text(
                        text = formattedValue,
                        modifier = Modifier.padding(top = 4.dp),
                        color = labelColor,
                        textAlign = TextAlign.End,
                        style = typography.headlineLarge,
                    )
                }
            }
        }

    }
    // This condition is the exact opposite of the one above, so exactly one balance layout is
    // drawn. The Row and this Column are emitted as siblings, so the caller's container decides
    // how they are stacked.
    if(!showEndAligned) {
        Column(modifier = Modifier.padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,) {
            Text(
                text = strings["profile.account.total.balance"] ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = if (isTipp()) barItemTextSelectedT24 else textPrimary,
                textAlign = TextAlign.Center,
                style = typography.headlineMedium,
            )
            // This shows the same formatted value and color as the end-aligned variant, but
            // centered across the full width with 8dp top spacing.
            Text(
                text = formattedValue,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = labelColor,
                textAlign = TextAlign.Center,
                style = typography.headlineLarge,
            )
        }
    }

}
