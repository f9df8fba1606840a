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
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
        binding.secondIconLayout.motionLayout.setOnClickListener{
             navController.navigate(R.id.FirstFragment)
        }

        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                controller.popBackStack()
                binding.forthIconLayout.motionLayout.progress = 0f
                binding.secondIconLayout.motionLayout.progress = 0f
                binding.thirdIconLayout.motionLayout.progress = 0f
                if (destination.id == R.id.FirstFragment) {
                    binding.secondIconLayout.motionLayout.transitionToEnd()
                } else {
                    binding.thirdIconLayout.motionLayout.transitionToEnd()
                }
            }
        })
    }

}
