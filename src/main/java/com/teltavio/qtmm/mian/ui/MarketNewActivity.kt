/*
 * Hosts a navigation graph behind a row of three icon layouts. Clicks on the second, third and
 * fourth layouts navigate to FirstFragment, SecondFragment and ThirdFragment. A destination
 * listener resets all three layouts' progress to 0 and then animates one of them to its end state.
 * The binding is created in onCreate and must exist before onStart wires these listeners, because
 * they all read it.
 */
package com.teltavio.qtmm.mian.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.teltavio.qtmm.R
import com.teltavio.qtmm.databinding.ActivityMarketNewBinding

class MarketNewActivity : MarketBaseActivity() {


    lateinit var binding : ActivityMarketNewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketNewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
    }

    override fun onStart() {
        super.onStart()
        // Lookup depends on the content view set in onCreate, which holds
        // nav_host_fragment_content_main.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
        binding.secondIconLayout.iconLayout.setOnClickListener{
             navController.navigate(R.id.FirstFragment)
        }
        binding.thirdIconLayout.iconLayout.setOnClickListener { navController.navigate(R.id.SecondFragment) }
        binding.forthIconLayout.layout.setOnClickListener { navController.navigate(R.id.ThirdFragment) }

        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                controller.popBackStack()
                binding.forthIconLayout.layout.progress = 0f
                binding.secondIconLayout.iconLayout.progress = 0f
                binding.thirdIconLayout.iconLayout.progress = 0f
                // Only FirstFragment animates the second icon; every other destination,
                // ThirdFragment included, animates the third icon, so this listener never advances
                // the fourth layout past 0.
                if (destination.id == R.id.FirstFragment) {
                    binding.secondIconLayout.iconLayout.transitionToEnd()
                } else {
                    binding.thirdIconLayout.iconLayout.transitionToEnd()
                }
            }
        })
    }

}
